package mm.sms.purchasesdk.util;

import android.util.Log;

public class LogUtil {
	private static final String PREFIX = "SMSPurchase.";
	private static boolean inited = false;

	/** Called once the app info is set; logging starts from then on. */
	public static void init() {
		inited = true;
	}

	public static void debug(String tag, String msg) {
		// Until init runs, debug and warn drop every message; nothing is kept for later.
		if (inited) {
			Log.d(PREFIX + tag, msg);
		}
	}

	public static void warn(String tag, String msg) {
		if (inited) {
			Log.w(PREFIX + tag, msg);
		}
	}
}
