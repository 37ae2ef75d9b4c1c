/*
 * Runs SMS billing for one product through the Utils singleton from com.unicom.dcLoader. pay reads
 * the product name, total fee and fee id from the product's JSON entry, sets base info on Utils,
 * then calls Utils.pay. Its result listener maps flag 2 to failure, 3 to cancel and 9 to success,
 * and a successful one-off purchase is recorded with setPaid. showConfirmTip passes
 * canAlertConfirmDialog's answer to the confirm listener.
 */
package com.drateno.sdk.game.smspay;

import android.app.Activity;
import android.util.Log;

import com.lorbeto.share.android.utils.YLog;
import com.unicom.dcLoader.Utils;
import com.drateno.sdk.game.Drateno4GameSmsPayListener;

import org.json.JSONObject;

public class YgSmsPayAdapterUnicom extends YgSmsPayAdapterBase {
	private static final String TAG = "YgSmsPayAdapterUnicom";

	@Override
	public void pay(final Activity activity, final String productId,
			final Drateno4GameSmsPayListener listener) {
		JSONObject payInfo = getProductInfo(productId);

		String productName = null;
		String totalFee = null;
		String feeId = null;
		// A missing product entry makes isRepeat false, so the product is treated as one-off.
		final boolean isRepeat = payInfo != null
				&& payInfo.optBoolean(getProductIsRepeatedKey());

		if (payInfo != null) {
			// These fields use fixed key names, while the repeat flag comes from
			// getProductIsRepeatedKey.
			productName = payInfo.optString("productName");
			totalFee = payInfo.optString("totalFee");
			feeId = payInfo.optString("feeId");
		} else {
			// A missing entry is only logged; pay still proceeds with a null name, fee and fee id.
			YLog.e(TAG, "payInfo is null, productId=" + productId);
		}

		Utils.getInstances().setBaseInfo(activity, false, true, "");
		Utils.getInstances().pay(activity, feeId, "", productName, totalFee,
				"", new Utils.UnipayPayResultListener() {

					// 返回flag有三种状态，此处代码都有进行处理
					@Override
					public void PayResult(String productCode, int flag,
							String desc) {

						// Flags other than 2, 3 and 9 match no case, so the listener gets no
						// callback for them.
						switch (flag) {
						case 2: // 2支付失败
							Log.v(TAG, "sms pay failed desc=" + desc);
							if (listener != null) {
								listener.onFailed();
							}
							break;
						case 3: // 3支付取消（用户不想支付）
							Log.v(TAG, "sms pay cancel desc=" + desc);
							if (listener != null) {
								listener.onCanceled();
							}
							break;
						case 9: // 9支付成功
							Log.v(TAG, "sms pay success desc=" + desc);
							if (listener != null) {
								listener.onSuccess();
							}
							if (isRepeat == false) {
								setPaid(activity, productId);
							}
							break;
						}
					}
				});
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
