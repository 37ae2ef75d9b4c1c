/*
 * Checks that YgAnalytics and YgOnlineConfig reach MobclickAgent only while
 * Drateno4GameApplicaton's static isSupportUmeng is true. The test flips that flag by reflection
 * and restores it in finally, together with the config parameter, so later tests see Umeng on and
 * no leftover value.
 */
package com.drateno.sdk.game.umeng;

import static com.drateno.AppTestSupport.phone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.drateno.sdk.game.Drateno4GameApplicaton;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

	@Test
	public void analyticsAndOnlineConfigReachUmengOnlyWhileItIsOn() throws Exception {
		Application app = phone("");
		MobclickAgent.putConfigParam("music_switch", "off");
		Field umeng = Drateno4GameApplicaton.class.getDeclaredField("isSupportUmeng");
		umeng.setAccessible(true);
		try {
			YgAnalytics.onEvent(app, "buy", "shovel");
			assertEquals("onEvent buy shovel", MobclickAgent.lastCall);
			assertEquals("off", YgOnlineConfig.getInstance().getOnlineConfigInfo(app, "music_switch"));

			// With the flag off, none of oneKeyAnalytics, onResume and onEvent records a call.
			// Online config also returns null instead of the stored "off".
			umeng.setBoolean(null, false);
			MobclickAgent.lastCall = null;
			YgAnalytics.oneKeyAnalytics(app);
			YgAnalytics.onResume(app);
			YgAnalytics.onEvent(app, "buy");
			assertNull(MobclickAgent.lastCall);
			assertNull(YgOnlineConfig.getInstance().getOnlineConfigInfo(app, "music_switch"));
		} finally {
			umeng.setBoolean(null, true);
			MobclickAgent.putConfigParam("music_switch", null);
		}
	}
}
