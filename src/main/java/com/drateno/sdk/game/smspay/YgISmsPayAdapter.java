package com.drateno.sdk.game.smspay;

import android.app.Activity;
import android.content.Context;

import com.drateno.sdk.game.Drateno4GameSmsPayListener;

public interface YgISmsPayAdapter {
	/** @return false when the product can't be paid through this adapter */
	boolean onPrePay(Context context, String productId);

	/**
	 * Called once a pay attempt ends, whatever its outcome.
	 */
	void onPayFinish(String productId);

	void pay(Activity activity, String productId, Drateno4GameSmsPayListener listener);
}
