/*
 * Runs SMS billing for one product through the GameInterface SDK. pay reads the product's JSON
 * entry for its fee id and repeat flag, then calls GameInterface.doBilling with a callback that
 * maps result codes onto the game listener. A one-off product that GameInterface.getActivateFlag
 * already marks as activated is reported as canceled, and nothing is billed. After a successful
 * one-off purchase, setPaid records it. showConfirmTip passes canAlertConfirmDialog's answer to
 * the confirm listener.
 */
package com.drateno.sdk.game.smspay;

import android.app.Activity;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.lorbeto.share.android.utils.YLog;
import com.drateno.sdk.game.Drateno4GameSmsPayListener;

import org.json.JSONObject;

public class YgSmsPayAdapterCMCC extends YgSmsPayAdapterBase {
	private static final String TAG = "YgSmsPayAdapterCMCC";
	private static boolean needJudgeOrder = true;

	public YgSmsPayAdapterCMCC() {
		super();
	}

	@Override
	public void pay(final Activity activity, String productId,
			final Drateno4GameSmsPayListener listener) {
		JSONObject jsonObj = getProductInfo(productId);
		if (jsonObj == null) {
			YLog.e(TAG, productId + " not exit");
			// A missing product entry returns without calling the listener, so the caller gets no
			// result.
			return;
		}
		String feeId = jsonObj.optString(getProductFeeIdKey());
		// An empty fee id is only logged; billing still goes ahead with it.
		if (feeId == null || feeId.length() < 1) {
			YLog.e(TAG, "feeId is null");
		}
		final boolean isRepeat = jsonObj.optBoolean(getProductIsRepeatedKey());
		// Only one-off products are checked against the activation record; repeatable ones are
		// billed every time.
		if (isRepeat == false && GameInterface.getActivateFlag(feeId)) {
			if (listener != null) {
				listener.onCanceled();
			}
			return;
		}
		GameInterface.IPayCallback billingCallback = new GameInterface.IPayCallback() {
			@Override
			public void onResult(int resultCode, String billingIndex,
					Object obj) {
				// Only success and failure set a message, so cancel and unknown codes show no
				// toast.
				String result = "";
				switch (resultCode) {
				case 1: // billing success
					if (isRepeat == false) {
						setPaid(activity, productId);
					}
					if (listener != null) {
						listener.onSuccess();
					}
					result = "支付成功";
					break;
				case 2: // billing failed
					if (listener != null) {
						listener.onFailed();
					}
					result = "支付失败";
					break;
				case 3: // billing canceled
					if (listener != null) {
						listener.onCanceled();
					}
					break;
				default:
					if (listener != null) {
						listener.onFailed();
					}
				}
				if (result != null && result.length() > 0) {
					Toast.makeText(activity, result, Toast.LENGTH_SHORT).show();
				}
			}
		};

		GameInterface.doBilling(activity, true, isRepeat, feeId,
				billingCallback);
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
