/*
 * Pays a product by passing the feeId from its product info to SMSPurchase.smsOrder, then turns
 * the order's result code into the listener's success, cancel or failure. A non-repeatable product
 * is recorded as paid before success is reported. Its confirm tip asks the user nothing: it
 * reports true or false at once from canAlertConfirmDialog.
 */
package com.drateno.sdk.game.smspay;

import android.app.Activity;

import com.lorbeto.share.android.utils.YLog;
import com.drateno.sdk.game.Drateno4GameSmsPayListener;

import org.json.JSONObject;

import java.util.HashMap;

import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.PurchaseCode;
import mm.sms.purchasesdk.SMSPurchase;

/**
 * Adapter that orders a product's feeId through SMSPurchase and reports the order's result.
 */
public class YgSmsPayAdapterCMMM extends YgSmsPayAdapterBase {
	private static final String TAG = "YgSmsPayAdapterCMMM";

	@Override
	public void pay(final Activity activity, final String productId,
			final Drateno4GameSmsPayListener listener) {
		JSONObject jsonObj = getProductInfo(productId);
		if (jsonObj == null) {
			YLog.e(TAG, productId + " not exit");
			return;
		}
		String feeId = jsonObj.optString(getProductFeeIdKey());
		// Read before the order because the billing callback runs later, after pay has returned;
		// optBoolean gives false when the key is absent, so such a product counts as one-time.
		final boolean isRepeated = jsonObj.optBoolean(getProductIsRepeatedKey());
		try {
			SMSPurchase.getInstance().smsOrder(activity, feeId, new OnSMSPurchaseListener() {
				@Override
				public void onInitFinish(int code) {
				}

				@Override
				public void onBillingFinish(int code, HashMap result) {
					YLog.i(TAG, "onBillingFinish " + SMSPurchase.getReason(code));
					// Any other code, for example ORDER_FAILED (1002) or SIM_UNAVAILABLE (1101),
					// ends in onFailed.
					if (code == PurchaseCode.ORDER_OK) {
						// Only one-time products are recorded, so buying a repeatable one does not
						// make isPaid true for it.
						if (isRepeated == false) {
							setPaid(activity, productId);
						}
						if (listener != null) {
							listener.onSuccess();
						}
					} else if (code == PurchaseCode.ORDER_CANCELED) {
						if (listener != null) {
							listener.onCanceled();
						}
					} else if (listener != null) {
						listener.onFailed();
					}
				}
			});
		} catch (Exception e) {
			// smsOrder refuses bad arguments and a second request while one is under way.
			YLog.e(TAG, "smsOrder failed: " + e.getMessage());
			if (listener != null) {
				listener.onFailed();
			}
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
