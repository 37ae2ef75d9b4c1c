/*
 * Adapter for the WebNet SDK. On each resume, singleInit starts the SDK once, when the configured
 * main activity comes up, and the resumed activity is then passed to the SDK while SMS pay is on.
 * The SMS callback reads the product id and a repeat flag from its JSON, reports success or
 * failure to the listener, and records new purchases with YgSmsPayUtils. setSmsPayListener must be
 * called before any pay result arrives, since the callback uses the listener directly.
 */
package com.drateno.sdk.game.basic;

import android.app.Activity;
import android.content.Context;

import com.tencent.webnet.WebNetEvent;
import com.tencent.webnet.WebNetInterface;
import com.drateno.sdk.game.Drateno4GameSmsPayListener;
import com.drateno.sdk.game.smspay.YgSmsPayUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 騰訊WebNet SDK适配器类
 */
public class YgBasicAdapterTencent extends YgBasicAdapterBase {

	private boolean singleInited = false;
	private Drateno4GameSmsPayListener listener;

	@Override
	public void init(Context context) {
		super.init(context);
	}

	public void setSmsPayListener(Drateno4GameSmsPayListener smsListener) {
		this.listener = smsListener;
	}

	@Override
	public void destroy() {
		super.destroy();
		if (isSupportSmsPay()) {
			WebNetInterface.Destroy();
		}
	}

	@Override
	public void onResume(Activity context) {
		super.onResume(context);
		singleInit(context);

		if (isSupportSmsPay()) {
			WebNetInterface.SetCurActivity(context);
		}
	}

	private void singleInit(final Activity activity) {
		// 确保主Activity 之后 调用WebNet SDK 初始化
		if (!singleInited && isMainActivity(activity)) {
			singleInited = true;
			WebNetInterface.Init(activity, new WebNetEvent() {
				@Override
				@Deprecated
				public boolean SyncMicBlogCB(int arg0, String arg1) {
					return false;
				}

				@Override
				public boolean SendSMSCB(int code, String extraJson) {

					String productId = null;
					boolean isRepeated = false;
					try {
						// When extraJson is not valid JSON, productId stays null and isRepeated
						// stays false.
						JSONObject extra = new JSONObject(extraJson);
						if (extra != null) {
							productId = extra.optString("arg1_string");
							isRepeated = extra.optBoolean("arg2_boolean");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

					switch (code) {
					// Only code 1040 counts as success; every other code goes to onFailed.
					case 1040:
						listener.onSuccess();
						// A repeated purchase still reports success but is not recorded as paid
						// again.
						if (!isRepeated) {
							YgSmsPayUtils.setPaid(activity, productId);
						}
						break;
					default:
						listener.onFailed();
						break;
					}

					// Returns true for every code, including failures.
					return true;
				}

			});
		}

	}

	private boolean isMainActivity(Activity activity) {
		return activity != null && mMainClassName != null &&  activity.getClass().getName().equals(mMainClassName);
	}

	/**  是否打开游戏声音 */
	@Override
	public boolean isMusic() {
		return false;
	}

}
