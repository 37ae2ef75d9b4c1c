package mm.sms.purchasesdk.stat;

import android.util.Log;

/**
 * Stand-in for the SDK's usage statistics: the step is logged, nothing is reported.
 */
public class ActionStat {
	public static int action;

	public static void record() {
		Log.d("ActionStat", "action " + action);
	}
}
