/*
 * Runs SMS billing for one product through SMS.checkFee, optionally behind a background dialog.
 * The constructor reads a shared result message from the tip-hint section of the SMS pay config.
 * pay reads the product's fee id, repeat flag and tip message, builds a fee name, and shows the
 * dialog if the pay background drawable resolves. It then hands everything to checkFee. Listener
 * callbacks close the dialog before reporting success, failure or cancel, and a true return from
 * checkFee is reported as success directly.
 */
package com.drateno.sdk.game.smspay;

import android.app.Activity;

import cn.game189.sms.SMS;
import cn.game189.sms.SMSListener;

import com.lorbeto.share.android.utils.RR;
import com.lorbeto.share.android.utils.YLog;
import com.drateno.sdk.game.Drateno4GameSmsPayListener;
import com.drateno.sdk.game.ui.YgTelecomBgDialog;

import org.json.JSONObject;

public class YgSmsPayAdapterTelecom extends YgSmsPayAdapterBase {
	private static final String TAG = "YgSmsPayAdapterTelecom";
	private static final String FEENAME_PREFIX = "telecom_feename_";

	/**
	 * Passed as the result text to every checkFee call; stays null when there is no SMS pay
	 * config.
	 */
	private String resultMessage;
	public static String CONFIG_KEY_HINT = "hint";
	public static String CONFIG_KEY_TITLE = "title";
	public static String CONFIG_KEY_MESSAGE = "message";
	public static String CONFIG_KEY_RESULT = "result";

	public YgSmsPayAdapterTelecom() {
		super();

		JSONObject config = getSmsPayConfig();

		if (config != null) {
			JSONObject jsonObj = config.optJSONObject(getTipHintKey());
			resultMessage = jsonObj.optString("resultMessage");
			if (resultMessage == null || resultMessage.length() < 1) {
				YLog.e(TAG, "resultMessage is null");
			}
		}
	}

	@Override
	public void pay(final Activity activity, String productId,
			final Drateno4GameSmsPayListener listener) {
		YLog.i(TAG, "pay productId=" + productId);

		JSONObject jsonObj = getProductInfo(productId);
		if (jsonObj != null) {
			YLog.i(TAG, "jsonObj == " + jsonObj.toString());
			String feeId = jsonObj.optString(getProductFeeIdKey());
			if (feeId == null || feeId.length() < 1) {
				YLog.e(TAG, "feeId is null");
			}
			final boolean isRepeated = jsonObj
					.optBoolean(getProductIsRepeatedKey());

			String tipMessage = jsonObj.optString(getTipMessageKey());
			if (tipMessage == null || tipMessage.length() < 1) {
				YLog.e(TAG, "tipMessage is null");
			}

			// repeatable products need a unique fee name per purchase
			String feeName = feeId;
			// Example: a repeatable product bought at time t in milliseconds gets the fee name
			// telecom_feename_ followed by t, so no two purchases share a name; a one-off product
			// keeps its fee id as the name.
			if (isRepeated) {
				feeName = FEENAME_PREFIX + System.currentTimeMillis();
			}
			YgTelecomBgDialog dialog = null;
			int payBgId = RR.drawable(activity,
					"drateno_4_game_telecom_pay_bg");
			// Only a positive id shows the dialog; otherwise dialog stays null, which
			// closePayBgDialog accepts.
			if (payBgId > 0) {
				dialog = new YgTelecomBgDialog(activity);
				dialog.setCanceledOnTouchOutside(true);
				dialog.show();
			}

			// The anonymous listener can only capture a final variable, hence this copy of dialog.
			final YgTelecomBgDialog dialog1 = dialog;
			boolean isPaid = SMS.checkFee(feeName, activity, new SMSListener() {
				public void smsOK(String orderID) {
					closePayBgDialog(dialog1);
					if (listener != null) {
						listener.onSuccess();
					}
				}

				public void smsFail(String errorMSG, int errorCode) {
					closePayBgDialog(dialog1);
					if (listener != null) {
						listener.onFailed();
					}
				}

				public void smsCancel(String errorMSG, int errorCode) {
					closePayBgDialog(dialog1);
					if (listener != null) {
						listener.onCanceled();
					}
				}
			}, feeId, tipMessage, resultMessage, false);
			// A true return is handled here by closing the dialog and reporting success at once.
			if (isPaid) {
				closePayBgDialog(dialog);
				YLog.i(TAG, "telecom is paid");
				if (listener != null) {
					listener.onSuccess();
				}
			}
		} else {
			YLog.e(TAG, "productId " + productId + " is not exist ");
		}
	}

	private void closePayBgDialog(YgTelecomBgDialog dialog) {
		// Any exception from dismiss is swallowed, so the listener call that follows still runs.
		try {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		} catch (Exception e) {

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
