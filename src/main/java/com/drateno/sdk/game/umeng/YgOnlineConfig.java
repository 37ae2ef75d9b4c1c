/*
 * Lazily created singleton that reads Umeng online config values by key through
 * MobclickAgent.getConfigParams, returning null when Umeng support is off.
 */
package com.drateno.sdk.game.umeng;

import android.content.Context;

import com.lorbeto.share.android.utils.YLog;
import com.umeng.analytics.MobclickAgent;
import com.drateno.sdk.game.Drateno4GameApplicaton;

public class YgOnlineConfig {
	private static final String TAG = "YgOnlineConfig";
	private static YgOnlineConfig mInstance;

	private YgOnlineConfig() {

	}

	public static YgOnlineConfig getInstance() {
		// The instance is created on the first call and reused after that.
		if (mInstance == null) {
			mInstance = new YgOnlineConfig();
		}
		return mInstance;
	}

	public String getOnlineConfigInfo(Context context, String key) {
		String parma = null;
		if (Drateno4GameApplicaton.isSupportUmeng() == false) {
			return parma;
		}
		if (key != null) {
			// A null key skips the lookup, but the result is still logged, as online config
			// null=null.
			parma = MobclickAgent.getConfigParams(context, key);
		}
		YLog.d(TAG, "online config " + key + "=" + parma);
		return parma;
	}
}
