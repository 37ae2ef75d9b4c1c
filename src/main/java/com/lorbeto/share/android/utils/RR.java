package com.lorbeto.share.android.utils;

import android.content.Context;

/**
 * Looks up resource ids by name in the app's own package; 0 when there is no such resource.
 */
public class RR {

	public static int raw(Context context, String name) {
		return getId(context, name, "raw");
	}

	public static int drawable(Context context, String name) {
		return getId(context, name, "drawable");
	}

	/**
	 * Resolved by name at runtime; an unknown name gives 0, never an exception.
	 */
	private static int getId(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
