/*
 * Drives a Robolectric launch of the app's launcher activity with a set SIM operator, printing
 * each step as it goes. It first reads the topmost child of the splash's layout, then again after
 * advancing the main looper, and then takes the activity the splash started and starts it through
 * the same helper. The last loop gives the current basic adapter's init time to finish before the
 * test ends.
 */
package com.drateno;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drateno.sdk.game.Drateno4GameBasic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * What Android does when the user taps the app's icon, on a phone with a China Mobile SIM: the
 * manifest's launcher activity starts with the real application, its delayed steps run, and the
 * activity it opens is started in turn. Each step is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchExample {

	@Test
	public void tapTheIcon() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		System.out.println("application: " + app.getClass().getName());
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// Set before the first activity starts, so every step of the launch that reads the SIM
		// operator sees this one.
		shadowOf(tm).setSimOperator("46000");

		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity splash = start(launch);
		ViewGroup layout = (ViewGroup) splash.findViewById(android.R.id.content);
		// The content FrameLayout's first child is the splash's own root layout; its last child is
		// drawn on top, so that is the view described as the shown logo.
		layout = (ViewGroup) layout.getChildAt(0);
		System.out.println("logo shown: " + describe(layout.getChildAt(layout.getChildCount() - 1)));

		// Advances the main looper's clock by 1300 ms and runs every delayed step that falls due
		// by then, so the second print shows what is on top after that delay.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
		System.out.println("logo shown: " + describe(layout.getChildAt(layout.getChildCount() - 1)));

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
		// After a further 1300 ms (2600 ms in all) the splash is expected to have started its next
		// activity; getNextStartedActivity gives null if it has not, and the print below needs a
		// non-null intent.
		Intent next = shadowOf(splash).getNextStartedActivity();
		System.out.println("splash finished: " + splash.isFinishing() + ", next activity: "
				+ next.getComponent().getClassName());
		Activity main = start(next);
		System.out.println("pay channel: " + Drateno4GameBasic.getInstance().getPayChannelName(main)
				+ ", publish channel: " + Drateno4GameBasic.getInstance().getPublishChannelName(main)
				+ ", basic adapter: " + Drateno4GameBasic.getInstance().getCurBasicAdapter(main).getClass().getSimpleName());
		// Waits at most 50 × 100 ms, about 5 s of real time, and idles the main looper after each
		// sleep so callbacks posted from other threads run; it stops as soon as isIniting turns
		// false.
		for (int i = 0; i < 50 && Drateno4GameBasic.getInstance().getCurBasicAdapter(main).isIniting(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static Activity start(Intent intent) throws ClassNotFoundException {
		System.out.println("starting " + intent.getComponent().getClassName());
		// The class comes from the intent's component name, and the intent is passed to
		// buildActivity so getIntent in the new activity returns it.
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	private static String describe(View view) {
		Drawable drawable = view instanceof ImageView ? ((ImageView) view).getDrawable() : view.getBackground();
		// ImageView is read through its drawable and any other view through its background; the
		// cast throws unless that drawable is a BitmapDrawable. The colour is the top-left pixel
		// as ARGB hex, so opaque black prints ff000000.
		Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
		return view.getClass().getSimpleName() + " with a " + bitmap.getWidth() + "x" + bitmap.getHeight()
				+ " image of colour #" + Integer.toHexString(bitmap.getPixel(0, 0));
	}
}
