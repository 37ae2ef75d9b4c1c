package com.drateno;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.drateno.sdk.game.Drateno4GameBasic;
import com.drateno.sdk.game.channel.YgChannelAdapterBase;
import com.drateno.sdk.game.channel.YgChannelAdapterFactory;
import com.drateno.sdk.game.instance.manage.YgInstanceManage;
import com.hg.android.cocos2dx.hgext.Main;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.function.BooleanSupplier;

/** A phone for the app under test, and the waits and channel choice the tests share. */
public final class AppTestSupport {

	private AppTestSupport() {
	}

	/** A fresh SDK, as after a new start, on a phone whose SIM has this operator ("" for none). */
	public static Application phone(String simOperator) {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(simOperator);
		// Each test starts from a destroyed SDK, so no state from an earlier test carries over.
		Drateno4GameBasic.getInstance().destroy();
		// Cleared so tests that check this flag start from false.
		YgInstanceManage.isSdkDestroyed = false;
		return app;
	}

	public static Main startMain() {
		return Robolectric.buildActivity(Main.class).setup().get();
	}

	/** Runs the main looper while the purchase SDK's threads work, until done holds. */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		// At most 250 rounds of 20 ms, about five seconds, before the assert below fails.
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			// Sleeping alone would not deliver the callbacks the SDK threads post to the main
			// looper; idling runs them.
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Checked once more so a condition that turned true in the last round still passes.
		assertTrue("timed out", done.getAsBoolean());
	}

	/** Makes the channel factory choose this channel, as a build with its pay channel would (null: none). */
	@SuppressWarnings("unchecked")
	public static void useChannel(YgChannelAdapterBase channel) throws Exception {
		// ChannelConfigInfo is a nested singleton reached by reflection, so renaming it or its
		// fields breaks this helper only at run time.
		Class<?> info = Class.forName(YgChannelAdapterFactory.class.getName() + "$ChannelConfigInfo");
		Method getInstance = info.getDeclaredMethod("getInstance");
		getInstance.setAccessible(true);
		Object config = getInstance.invoke(null);
		Field id = info.getDeclaredField("mPayChannelId");
		id.setAccessible(true);
		// A null channel sets id 0 and leaves the list empty.
		id.setInt(config, channel == null ? 0 : channel.getChannelId());
		Field channels = info.getDeclaredField("supportChannels");
		channels.setAccessible(true);
		List<YgChannelAdapterBase> list = (List<YgChannelAdapterBase>) channels.get(config);
		// The list is emptied first, so the given channel is the only one supported.
		list.clear();
		if (channel != null) {
			list.add(channel);
		}
	}
}
