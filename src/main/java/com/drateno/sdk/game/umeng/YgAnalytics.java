/*
 * Wraps MobclickAgent calls for session setup, resume and pause tracking, and custom events. Each
 * call does nothing unless Drateno4GameApplicaton.isSupportUmeng returns true.
 */
package com.drateno.sdk.game.umeng;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.drateno.sdk.game.Drateno4GameApplicaton;

public class YgAnalytics {
	private static boolean resume = true;

	public static void oneKeyAnalytics(Context context) {

		if (Drateno4GameApplicaton.isSupportUmeng()) {
			MobclickAgent.setDefaultReportPolicy(context, 0);
			// 30 * 1000 * 2 is 60000, so a resume within 60 seconds of a pause continues the same
			// session.
			MobclickAgent.setSessionContinueMillis(30 * 1000 * 2);// 单位为毫秒
			MobclickAgent.updateOnlineConfig(context);
		}

	}

	public static void onResume(Context context) {
		if (Drateno4GameApplicaton.isSupportUmeng()) {
			// Online config is refreshed on every resume, before the resume itself is reported.
			MobclickAgent.updateOnlineConfig(context);
			MobclickAgent.onResume(context);
		}
	}

	public static void onPause(Context context) {
		if (Drateno4GameApplicaton.isSupportUmeng()) {
			MobclickAgent.onPause(context);
		}
	}

	public static void onEvent(Context context, String event_id) {
		if (Drateno4GameApplicaton.isSupportUmeng()) {
			MobclickAgent.onEvent(context, event_id);
		}
	}

	public static void onEvent(Context context, String event_id, String label) {

		if (Drateno4GameApplicaton.isSupportUmeng()) {

			MobclickAgent.onEvent(context, event_id, label);
		}

	}

}
