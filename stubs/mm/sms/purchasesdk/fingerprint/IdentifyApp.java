package mm.sms.purchasesdk.fingerprint;

import android.util.Base64;

/**
 * Stand-in for the SDK's app fingerprint: real Base64, and the activation text as the fields in
 * order.
 */
public class IdentifyApp {

	public static String base64encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public static String SMSContent(String time, String appId, String appKey, String paycode,
			String userData, String channel, String sdkVersion, String startNumber,
			String plainPaycode, String plainUserData) {
		return "MM#" + sdkVersion + "#" + time + "#" + appId + "#" + paycode + "#" + userData + "#" + channel;
	}
}
