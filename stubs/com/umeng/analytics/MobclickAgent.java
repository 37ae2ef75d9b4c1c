package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Umeng analytics. Nothing is reported: calls are logged and the last one is kept.
 * The online config holds nothing unless a test puts a value.
 */
public class MobclickAgent {
	private static final String TAG = "MobclickAgent";
	private static Map<String, String> onlineConfig = new HashMap<String, String>();
	public static String lastCall;

	/** For tests only: a value of the online config. */
	public static void putConfigParam(String key, String value) {
		onlineConfig.put(key, value);
	}

	public static String getConfigParams(Context context, String key) {
		return onlineConfig.get(key);
	}

	public static void setDefaultReportPolicy(Context context, int policy) {
		record("setDefaultReportPolicy " + policy);
	}

	public static void setSessionContinueMillis(long millis) {
		record("setSessionContinueMillis " + millis);
	}

	public static void updateOnlineConfig(Context context) {
		record("updateOnlineConfig");
	}

	public static void onResume(Context context) {
		record("onResume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		record("onPause " + context.getClass().getSimpleName());
	}

	public static void onEvent(Context context, String eventId) {
		record("onEvent " + eventId);
	}

	public static void onEvent(Context context, String eventId, String label) {
		record("onEvent " + eventId + " " + label);
	}

	private static void record(String call) {
		lastCall = call;
		Log.d(TAG, call);
	}
}
