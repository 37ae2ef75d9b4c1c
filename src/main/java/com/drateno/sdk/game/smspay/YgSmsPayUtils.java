/*
 * Records and reads paid products in the SharedPreferences file named after the publish channel,
 * with the product id as key; only the exact PAY_RECORD_PAID value counts as paid.
 */
package com.drateno.sdk.game.smspay;

import android.content.Context;

import com.lorbeto.share.android.utils.YoSharedPreferences;
import com.drateno.sdk.game.YgBuild;

/**
 * Paid records, kept in the publish channel's SharedPreferences file under the product id.
 */
public class YgSmsPayUtils {

	public static void setPaid(Context context, String productId) {
		YoSharedPreferences.setSharedPre(context, YgBuild.getPublishChannelName(context), productId,
				YgSmsPayAdapterBase.PAY_RECORD_PAID);
	}

	public static boolean isPaid(Context context, String productId) {
		return isPaid(context, productId, YoSharedPreferences.getSharedPre(context,
				YgBuild.getPublishChannelName(context), productId, null));
	}

	/**
	 * storedValue is null when nothing is stored, which the two-argument overload passes on;
	 * equals then gives false.
	 */
	public static boolean isPaid(Context context, String productId, String storedValue) {
		return YgSmsPayAdapterBase.PAY_RECORD_PAID.equals(storedValue);
	}
}
