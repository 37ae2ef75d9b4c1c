package com.tencent.webnet;

import android.app.Activity;

/**
 * Stand-in for Tencent's WebNet SDK. SMS billing fails (1041) unless a test's own call sets
 * success (1040); the callback hands back the extra it was given.
 */
public class WebNetInterface {
	private static WebNetEvent event;
	private static int billingCode = 1041;
	public static Activity curActivity;
	public static boolean initialized = false;

	/** For tests only: the code of the next billings. */
	public static void setBillingCode(int code) {
		billingCode = code;
	}

	public static void Init(Activity activity, WebNetEvent webNetEvent) {
		curActivity = activity;
		event = webNetEvent;
		initialized = true;
	}

	public static void SetCurActivity(Activity activity) {
		curActivity = activity;
	}

	public static void Destroy() {
		event = null;
		curActivity = null;
		initialized = false;
	}

	public static void SMSBillingPoint(String feeId, String extra) {
		if (event != null) {
			event.SendSMSCB(billingCode, extra);
		}
	}
}
