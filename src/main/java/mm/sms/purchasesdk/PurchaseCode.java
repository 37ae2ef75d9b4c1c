/*
 * The codes fall into groups by step: 1000s for init and order, 1100s for SIM and setup checks,
 * and 1200s for auth. getReason turns a code into a short English phrase, and getDescription puts
 * the number in front of it.
 */
package mm.sms.purchasesdk;

/**
 * Result codes of the purchase steps, and the status code of the latest auth.
 */
public class PurchaseCode {
	public static final int INIT_OK = 1000;
	public static final int ORDER_OK = 1001;
	public static final int ORDER_FAILED = 1002;
	public static final int ORDER_CANCELED = 1003;
	public static final int SIM_UNAVAILABLE = 1101;
	public static final int APP_INFO_MISSING = 1102;
	public static final int NOT_ACTIVATED = 1104;
	public static final int AUTH_OK = 1202;
	public static final int AUTH_FAILED = 1203;

	/**
	 * A single value shared by every caller, 0 until setStatusCode is first called.
	 */
	private static int statusCode;

	public static int getStatusCode() {
		return statusCode;
	}

	public static void setStatusCode(int code) {
		statusCode = code;
	}

	public static String getDescription(int code) {
		// Example: getDescription(1003) gives "[1003] order canceled".
		return "[" + code + "] " + getReason(code);
	}

	public static String getReason(int code) {
		switch (code) {
		case INIT_OK:
			return "init ok";
		case ORDER_OK:
			return "order ok";
		case ORDER_FAILED:
			return "order failed";
		case ORDER_CANCELED:
			return "order canceled";
		case SIM_UNAVAILABLE:
			return "sim card not ready";
		case APP_INFO_MISSING:
			return "app id and key not set";
		case NOT_ACTIVATED:
			return "not yet activated";
		case AUTH_OK:
			return "auth ok";
		case AUTH_FAILED:
			return "auth failed";
		// Any code outside the nine constants, such as 0 or 1100, lands here.
		default:
			return "unknown code";
		}
	}
}
