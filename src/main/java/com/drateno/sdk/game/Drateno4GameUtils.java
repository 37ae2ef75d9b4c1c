package com.drateno.sdk.game;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.DisplayMetrics;

public class Drateno4GameUtils {

	/**
	 * The splash shown when no replacement logo exists: a screen-sized bitmap in one colour.
	 */
	public static Bitmap createYodo1Splash(Activity activity) {
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		// Screen size in pixels at 4 bytes per pixel, e.g. 1080 × 1920 takes about 8 MB.
		Bitmap bitmap = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
		// getPixel returns 0xFFF28C00 anywhere on the bitmap.
		bitmap.eraseColor(Color.rgb(0xF2, 0x8C, 0x00));
		return bitmap;
	}
}
