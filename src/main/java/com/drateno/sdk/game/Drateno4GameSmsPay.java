/*
 * Pays a product through the SMS pay adapter that the channel factory picks for the activity, in a
 * fixed order: adapter lookup, SMS availability, the adapter's pre-pay check, its confirm tip,
 * then the adapter's pay. Each outcome reaches the caller's listener, and on every pay result the
 * adapter's onPayFinish runs before the caller hears of it. Success and failure may also show a
 * dialog whose text comes from the adapter's hint JSON.
 */
package com.drateno.sdk.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import com.lorbeto.share.android.utils.YLog;
import com.drateno.sdk.game.channel.YgChannelAdapterFactory;
import com.drateno.sdk.game.smspay.YgSmsPayAdapterBase;

import org.json.JSONObject;

/**
 * The game's pay entry: pays a product through the current channel's SMS pay adapter.
 */
public class Drateno4GameSmsPay {

	private static final String TAG = "Drateno4GameSmsPay";
	private static Drateno4GameSmsPay instance;

	public static Drateno4GameSmsPay getInstance() {
		if (instance == null) {
			instance = new Drateno4GameSmsPay();
		}
		return instance;
	}

	private Drateno4GameSmsPay() {
	}

	public boolean isPaid(Context context, String productId) {
		return YgSmsPayAdapterBase.isPaid(context, productId);
	}

	/**
	 * Checks, asks and pays in turn; the listener hears exactly one result.
	 */
	public void startPay(final Activity activity, final String productId,
			final Drateno4GameSmsPayListener listener) {
		final YgSmsPayAdapterBase adapter = YgChannelAdapterFactory.getInstance().getSmsPayAdapter(activity);
		// Null when the factory has no SMS pay adapter for the current SIM; the caller hears
		// onFailed and nothing is shown.
		if (adapter == null) {
			YLog.e(TAG, "no sms pay adapter for this sim");
			listener.onFailed();
			return;
		}
		// Checked before onPrePay, so an unusable SMS service ends with a toast and never reaches
		// the adapter.
		if (!YgSmsPayAdapterBase.checkSmsAvailable(activity)) {
			Toast.makeText(activity, YgSmsPayAdapterBase.getSmsUnavailableMessage(), Toast.LENGTH_LONG).show();
			listener.onFailed();
			return;
		}
		if (!adapter.onPrePay(activity, productId)) {
			listener.onFailed();
			return;
		}
		adapter.showConfirmTip(activity, productId, new YgSmsPayAdapterBase.YgIConfirmPayListener() {
			@Override
			public void onResult(boolean switchToMe) {
				// A declined confirm tip reaches the caller as onCanceled, not onFailed.
				if (!switchToMe) {
					listener.onCanceled();
					return;
				}
				adapter.pay(activity, productId, new Drateno4GameSmsPayListener() {
					@Override
					public void onSuccess() {
						adapter.onPayFinish(productId);
						showResult(activity, adapter, YgSmsPayAdapterBase.getBillingSuccessMessageKey());
						listener.onSuccess();
					}

					@Override
					public void onFailed() {
						adapter.onPayFinish(productId);
						showResult(activity, adapter, YgSmsPayAdapterBase.getBillingFailedMessageKey());
						listener.onFailed();
					}

					// A cancel shows no result dialog, unlike success and failure.
					@Override
					public void onCanceled() {
						adapter.onPayFinish(productId);
						listener.onCanceled();
					}
				});
			}
		});
	}

	/** Shows the hint's message under messageKey, where the config allows result dialogs. */
	private void showResult(Activity activity, YgSmsPayAdapterBase adapter, String messageKey) {
		JSONObject hint = adapter.getTipHintInfoJson();
		// No dialog when the adapter has no hint JSON or does not allow result dialogs; optString
		// gives an empty message when the key is absent.
		if (adapter.canShowResultDialog() && hint != null) {
			new AlertDialog.Builder(activity).setMessage(hint.optString(messageKey))
					.setPositiveButton("确定", null).show();
		}
	}
}
