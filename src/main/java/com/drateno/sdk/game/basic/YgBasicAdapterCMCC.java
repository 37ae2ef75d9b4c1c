/*
 * Adapter for the GameInterface billing SDK and the GameCommunity SDK. init only runs the base
 * setup; both SDKs start once, on the first onResume of the configured main activity, or of any
 * activity when no main name is set. A 5-second window after billing init starts is reported as
 * still initializing. On exit, the billing SDK's own dialog is used when SMS pay is on, otherwise
 * the base dialog, and the community SDK exits as well when it is enabled.
 */
package com.drateno.sdk.game.basic;

import android.app.Activity;
import android.content.Context;

import cn.cmgame.billing.api.GameInterface;
import cn.emagsoftware.gamecommunity.api.GameCommunity;

import com.lorbeto.share.android.utils.RR;
import com.lorbeto.share.android.utils.YLog;
import com.lorbeto.share.utils.Xml2Json;
import com.drateno.sdk.game.Drateno4GameBasic;

import org.json.JSONObject;

/**
 *	移动SDK适配器类
 */
public class YgBasicAdapterCMCC extends YgBasicAdapterBase {

	private static final String TAG = "YgBasicAdapterCMCC";

	private boolean isInited;
	private long initStartTime = 0;


	@Override
	public void init(Context context) {
		super.init(context);
	}

	/**
	 *	移动社区SDK初始化
	 *
	 * @param context
	 */
	private void initCommunitySDK(Activity context) {
		// The community config is an XML raw resource converted to JSON; if it cannot be read, the
		// community SDK is not initialized at all.
		JSONObject obj = Xml2Json.getJsonFromXml(context, RR.raw(context, "drateno_4_game_community_config_cmcc"));
		if (obj != null) {
			JSONObject init_params = obj.optJSONObject("init_params");
			if (init_params == null) {
				YLog.e(TAG, "init_params not find");
				return;
			}
			String appName = init_params.optString("appName");
			// optString yields an empty string for a missing key, so the length check catches it,
			// but init still goes ahead with the empty value.
			if (appName == null || appName.length()<1) {
				YLog.e(TAG, "appName is null");
			}
			String key = init_params.optString("key");
			if (key == null || key.length()<1) {
				YLog.e(TAG, "key is null");
			}
			String secret = init_params.optString("secret");
			if (secret == null || secret.length()<1) {
				YLog.e(TAG, "secret is null");
			}
			String appId = init_params.optString("appId");
			if (appId == null || appId.length()<1) {
				YLog.e(TAG, "appId is null");
			}
			String packageName = init_params.optString("packageName");
			if (packageName == null || packageName.length()<1) {
				// A missing package name falls back to the app's own package.
				packageName = context.getPackageName();
			}
			GameCommunity.initializeSDK(context, appName, key, secret, appId, packageName);
		}
	}

	@Override
	public void destroy() {
		super.destroy();
		if (isSupportCommuntiy()) {
			GameCommunity.clearChallengeState();
		}
	}

	@Override
	public void onResume(Activity context) {
		super.onResume(context);
		final String mainClsName = Drateno4GameBasic.getInstance().getMainActivityName();
		// With no main activity name, the first activity to resume triggers init.
		if (mainClsName == null || mainClsName.length() == 0) {
			singleInit(context);
		} else if (context != null) {
			// Compares fully qualified class names, so only the exact main activity class matches.
			String actName = context.getClass().getName();
			if (actName.equals(mainClsName)) {
				singleInit(context);
			}
		}
	}

	private void singleInit(Activity context) {
		if (!isInited) {
			// Set before any SDK call, so later resumes never start init again, even if that call
			// fails.
			isInited = true;
			if (isSupportSmsPay()) {
				// Starts the isIniting window: a start at 1000 ms reports true until the clock
				// reaches 6000 ms.
				initStartTime = System.currentTimeMillis();
				GameInterface.initializeApp(context);
			}
			if (isSupportCommuntiy()) {
				initCommunitySDK(context);
			}
		}
	}


	/** 计费初始化开始后 5 秒内视为正在初始化 */
	@Override
	public boolean isIniting() {
		// Stays false until billing init starts; 5 seconds after the start it is false again,
		// whether or not the init has finished.
		return initStartTime > 0 && System.currentTimeMillis() - initStartTime < 5000;
	}


	@Override
	public void exitGame(Activity context, final Drateno4GameBasic.Drateno4GameExitListener listener) {
		if (isSupportSmsPay()) {
			// The listener is told the result through this billing dialog; with SMS pay off, the
			// plain exit dialog asks instead.
			GameInterface.exit(context, new GameInterface.GameExitCallback() {
				public void onConfirmExit() {
					onGameConfirmExit(listener);
				}

				public void onCancelExit() {
					onGameCancleExit(listener);
				}
			});
		} else {
			super.exitGame(context, listener);
		}
		// Runs right after the dialog is shown, without waiting for the user's choice.
		if (isSupportCommuntiy()) {
			GameCommunity.exit();
		}
	}

	/**  是否打开游戏声音 */
	@Override
	public boolean isMusic() {
		return GameInterface.isMusicEnabled();
	}

}
