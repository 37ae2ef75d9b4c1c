package mm.sms.purchasesdk.sms;

import android.os.Message;

import mm.sms.purchasesdk.PurchaseCode;

/**
 * Stand-in for the SDK's link to the billing operator over SMS. No message leaves the device:
 * the operator's activation reply is delivered at once through SMSReceiver.
 */
public class SmsSender {
	private static boolean activated = false;

	/** @return NOT_ACTIVATED until the activation reply has come, then INIT_OK */
	public int checkActive() {
		return activated ? PurchaseCode.INIT_OK : PurchaseCode.NOT_ACTIVATED;
	}

	/** Sends the activation message; the stand-in operator answers that the app is activated. */
	public void sendMessage(String content, Message result) {
		activated = true;
		SMSReceiver.onReply(PurchaseCode.INIT_OK);
	}
}
