package mm.sms.purchasesdk;

import android.content.Context;
import android.telephony.TelephonyManager;

import mm.sms.purchasesdk.util.Global;

class PurchaseChecker {

	/** @return 0 when the SIM card is ready for SMS, else a PurchaseCode */
	static int checkEnvironment(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Any state but READY, absent or locked included, gives SIM_UNAVAILABLE (1101).
		return tm.getSimState() == TelephonyManager.SIM_STATE_READY ? 0 : PurchaseCode.SIM_UNAVAILABLE;
	}

	/** @return INIT_OK when the app info is set, else a PurchaseCode */
	static int checkState(Context context) {
		// Only the id is checked; a set id with a null key still passes.
		return Global.getAppId() != null ? PurchaseCode.INIT_OK : PurchaseCode.APP_INFO_MISSING;
	}
}
