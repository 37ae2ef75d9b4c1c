/*
 * Runs SMS billing for one product through EgamePay.pay. pay reads the product's fee id, integer
 * channel id and repeat flag from its JSON entry and passes the fee id and channel id to EgamePay.
 * The EgamePay listener forwards success, failure and cancel to the game listener, and on success
 * setPaid records one-off purchases. showConfirmTip passes canAlertConfirmDialog's answer to the
 * confirm listener.
 */
package com.drateno.sdk.game.smspay;

import android.app.Activity;
import android.util.Log;

import cn.egame.terminal.smspay.EgamePay;
import cn.egame.terminal.smspay.EgamePayListener;

import com.lorbeto.share.android.utils.YLog;
import com.drateno.sdk.game.Drateno4GameSmsPayListener;

import org.json.JSONObject;

public class YgSmsPayAdapterTelsub extends YgSmsPayAdapterBase {
	private static final String TAG = "YgSmsPayAdapterTelsub";

	public static String CONFIG_KEY_CHANNEL_ID = "channelId";

	public YgSmsPayAdapterTelsub() {
		super();

	}

	@Override
	public void pay(final Activity activity, String productId,
			final Drateno4GameSmsPayListener listener) {
		YLog.i(TAG, "pay productId=" + productId);

		JSONObject jsonObj = getProductInfo(productId);
		if (jsonObj != null) {
			YLog.i(TAG, "jsonObj == " + jsonObj.toString());
			String feeId = jsonObj.optString(getProductFeeIdKey());
			// An empty fee id is only logged; the payment call still uses it.
			if (feeId == null || feeId.length() < 1) {
				YLog.e(TAG, "feeId is null");
			}
			// optInt yields 0 when channelId is absent or not numeric, and that 0 is then passed
			// to EgamePay.
			int channelId = jsonObj.optInt(CONFIG_KEY_CHANNEL_ID);
			Log.e("Telecom", "channelid=" + channelId);

			final boolean isRepeated = jsonObj
					.optBoolean(getProductIsRepeatedKey());

			EgamePay.pay(activity, feeId, channelId, new EgamePayListener() {
				@Override
				public void paySuccess(String paycode) {
					if (listener != null) {
						listener.onSuccess();
						if (isRepeated == false) {
							setPaid(activity, productId);
						}
					}
				}

				@Override
				public void payFailed(String paycode, final int errorInt) {
					if (listener != null) {
						listener.onFailed();
					}
				}

				@Override
				public void payCancel(String paycode) {
					if (listener != null) {
						listener.onCanceled();
					}
				}
			});
		} else {
			// Unknown products are only logged; the listener receives no callback.
			YLog.e(TAG, "productId " + productId + " is not exist ");
		}

	}

	@Override
	public void showConfirmTip(Activity activity, String productId,
			YgIConfirmPayListener listener) {
		if (canAlertConfirmDialog(activity, productId)) {
			if (listener != null) {
				listener.onResult(true);
			}
		} else {
			if (listener != null) {
				listener.onResult(false);
			}
		}
	}

}
