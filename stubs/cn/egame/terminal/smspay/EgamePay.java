package cn.egame.terminal.smspay;

import android.app.Activity;

/**
 * Stand-in for the egame SMS pay SDK. A payment fails unless a test's own call sets it paid.
 */
public class EgamePay {
	private static boolean paid = false;

	/** For tests only: whether the next payments are paid. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public static void pay(Activity activity, String paycode, int channelId, EgamePayListener listener) {
		if (paid) {
			listener.paySuccess(paycode);
		} else {
			listener.payFailed(paycode, -1);
		}
	}
}
