package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for China Mobile's game billing SDK. Billing answers failed (2) unless a test's own
 * call sets another result; a non-repeatable fee that was paid stays activated.
 */
public class GameInterface {
	private static int billingResult = 2;
	private static Set<String> activatedFees = new HashSet<String>();
	public static boolean initialized = false;

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	public interface IPayCallback {
		/** resultCode: 1 paid, 2 failed, 3 canceled */
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	/** For tests only: the result of the next billings. */
	public static void setBillingResult(int resultCode) {
		billingResult = resultCode;
	}

	public static void initializeApp(Activity activity) {
		initialized = true;
	}

	public static boolean isMusicEnabled() {
		return true;
	}

	public static boolean getActivateFlag(String billingIndex) {
		return activatedFees.contains(billingIndex);
	}

	public static void doBilling(Activity activity, boolean useSms, boolean isRepeated,
			String billingIndex, IPayCallback callback) {
		if (billingResult == 1 && !isRepeated) {
			activatedFees.add(billingIndex);
		}
		callback.onResult(billingResult, billingIndex, null);
	}

	/** Asks the user whether to leave the game. */
	public static void exit(Activity activity, final GameExitCallback callback) {
		new AlertDialog.Builder(activity).setMessage("确定退出游戏吗？")
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onConfirmExit();
					}
				}).setNegativeButton("返回", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onCancelExit();
					}
				}).show();
	}
}
