package mm.sms.purchasesdk.sms;

import android.os.Message;

/**
 * Stand-in for the receiver of the operator's reply SMS: it holds the message that carries the
 * activation result back to the purchase steps.
 */
public class SMSReceiver {
	private static Message resultMessage;

	public static void setResultMessage(Message message) {
		resultMessage = message;
	}

	/** The operator's reply arrived with this code. */
	static void onReply(int code) {
		if (resultMessage != null) {
			resultMessage.arg1 = code;
			resultMessage.sendToTarget();
			resultMessage = null;
		}
	}
}
