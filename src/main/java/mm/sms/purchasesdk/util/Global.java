package mm.sms.purchasesdk.util;

import android.content.Context;

/**
 * State shared by the purchase steps: the app info, the current request and its values.
 */
public class Global {
	public static String sdkVersion = "1.0.0";
	/** The service number the activation message goes to. */
	public static String startNumber = "10658000";

	private static final int NO_REQUEST = -1;
	/**
	 * -1 marks the slot free; 0 and 2 are the request types.
	 */
	private static int requestType = NO_REQUEST;

	private static Context context;
	private static String appId;
	private static String appKey;
	/**
	 * Empty rather than null until setPaycode changes it.
	 */
	private static String paycode = "";
	private static String userData = "";
	/**
	 * Ten zeros; nothing in this class changes it.
	 */
	private static String channel = "0000000000";
	private static String time;
	private static String sessionId;
	private static int orderCount;
	private static int resultCode;
	private static boolean autoInit = true;

	/**
	 * Takes the one request slot for an init (0) or an order (2); false while another request
	 * holds it.
	 */
	public static synchronized boolean tryStartRequest(int type) {
		// Synchronized with endRequest, so two threads can't both take the slot.
		if (requestType != NO_REQUEST) {
			return false;
		}
		requestType = type;
		return true;
	}

	/** Frees the request slot once a request has ended. */
	public static synchronized void endRequest() {
		requestType = NO_REQUEST;
	}

	public static synchronized int getRequestType() {
		return requestType;
	}

	/** Stamps the request that is about to be posted. */
	public static void prepare() {
		// Milliseconds since the epoch as decimal text, currently 13 digits.
		time = String.valueOf(System.currentTimeMillis());
	}

	public static String generateSessionId() {
		// The same clock in hex, about 11 digits; two calls in the same millisecond give the same
		// id.
		return Long.toHexString(System.currentTimeMillis());
	}

	public static void setAppInfo(String id, String key) {
		appId = id;
		appKey = key;
	}

	public static String getAppId() {
		return appId;
	}

	public static String getAppKey() {
		return appKey;
	}

	public static void setContext(Context ctx) {
		context = ctx;
	}

	public static Context getContext() {
		return context;
	}

	public static void setPaycode(String code) {
		paycode = code;
	}

	public static String getPaycode() {
		return paycode;
	}

	public static void setUserData(String data) {
		userData = data;
	}

	public static String getUserData() {
		return userData;
	}

	public static String getChannel() {
		return channel;
	}

	public static String getTime() {
		return time;
	}

	public static void setSessionId(String id) {
		sessionId = id;
	}

	public static void setOrderCount(int count) {
		orderCount = count;
	}

	public static void setResultCode(int code) {
		resultCode = code;
	}

	public static void setAutoInit(boolean auto) {
		autoInit = auto;
	}
}
