package mm.sms.purchasesdk.check;

import mm.sms.purchasesdk.PurchaseCode;
import mm.sms.purchasesdk.auth.AuthSession;
import mm.sms.purchasesdk.util.Global;

/**
 * Stand-in for the operator's auth check: an app whose id and key are set is authorized.
 */
public class AuthManager {

	public static boolean checkAuth(AuthSession session) {
		boolean ok = Global.getAppId() != null && Global.getAppKey() != null;
		session.setAuthorized(ok);
		if (!ok) {
			PurchaseCode.setStatusCode(PurchaseCode.AUTH_FAILED);
		}
		return ok;
	}
}
