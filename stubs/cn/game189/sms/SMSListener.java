package cn.game189.sms;

/**
 * Stand-in for China Telecom's SMS billing callback.
 */
public interface SMSListener {
	void smsOK(String orderID);

	void smsFail(String errorMSG, int errorCode);

	void smsCancel(String errorMSG, int errorCode);
}
