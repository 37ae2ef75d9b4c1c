package cn.game189.sms;

import android.app.Activity;

/**
 * Stand-in for China Telecom's SMS billing SDK. A fee fails unless a test's own call sets it paid.
 */
public class SMS {
	private static boolean feePaid = false;
	public static boolean started = false;

	/** For tests only: whether the next fees are paid. */
	public static void setFeePaid(boolean paid) {
		feePaid = paid;
	}

	public static void gameStart(Activity activity) {
		started = true;
	}

	public static void gameExit(Activity activity) {
		started = false;
	}

	/** @return true when the fee was paid before; the listener is not told then */
	public static boolean checkFee(String feeName, Activity activity, SMSListener listener,
			String feeId, String tipMessage, String resultMessage, boolean isRepeated) {
		if (feePaid) {
			listener.smsOK(feeName);
		} else {
			listener.smsFail("unpaid", 1);
		}
		return false;
	}
}
