package com.lorbeto.share.android.utils;

import android.content.Context;

/**
 * String values kept in the app's private SharedPreferences, one file per name.
 */
public class YoSharedPreferences {

	/**
	 * defValue comes back when the key is absent.
	 */
	public static String getSharedPre(Context context, String file, String key, String defValue) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, defValue);
	}

	public static void setSharedPre(Context context, String file, String key, String value) {
		// commit writes synchronously, so the value is stored before this returns.
		context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
}
