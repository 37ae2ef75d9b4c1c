/*
 * Checks how OperatorUtils maps the SIM operator to a channel id and when it reports the operator
 * available. Also checks reading raw resources, found through RR, as JSON through Xml2Json or as
 * Properties, with null where the resource is missing or not in that format.
 */
package com.lorbeto.share.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.telephony.TelephonyManager;

import com.lorbeto.share.android.utils.RR;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class ShareUtilsTest {

	@Test
	public void operatorIdComesFromTheSimPrefixWhileTheSimIsInAndRadioOn() {
		Application app = RuntimeEnvironment.getApplication();
		ShadowTelephonyManager tm = shadowOf(app.getSystemService(TelephonyManager.class));
		String[] sims = { "46007", "46003", "46001", "31026", "" };
		// 46007 gives 1, 46003 gives 2 and 46001 gives 4. 31026 and an empty operator both give 0.
		// Each SIM string is the assert message, so a failure names its case.
		int[] ids = { 1, 2, 4, 0, 0 };
		for (int i = 0; i < sims.length; i++) {
			tm.setSimOperator(sims[i]);
			assertEquals(sims[i], ids[i], OperatorUtils.getOperatorChannelId(app));
		}
		// An empty operator counts as unavailable and 46000 as available. Airplane mode makes it
		// unavailable again.
		assertFalse(OperatorUtils.checkOperatorAvailability(app));
		tm.setSimOperator("46000");
		assertTrue(OperatorUtils.checkOperatorAvailability(app));
		ShadowSettings.setAirplaneMode(true);
		assertFalse(OperatorUtils.checkOperatorAvailability(app));
		// With the SIM absent the id is 0, even though an operator is still set.
		tm.setSimState(TelephonyManager.SIM_STATE_ABSENT);
		assertEquals(0, OperatorUtils.getOperatorChannelId(app));
	}

	@Test
	public void rawResourcesReadAsJsonOrPropertiesAndMissingOnesAsNull() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		JSONObject pay = Xml2Json.getJsonFromXml(app, RR.raw(app, "drateno_4_game_pay_config_cmmm"));
		assertEquals("true", pay.getJSONObject("hint").getString("canShowResult"));
		assertEquals("30000000000104", pay.getJSONObject("product_shovel").getString("feeId"));
		// A missing resource gives null. The common config is a properties file, not XML, so
		// Xml2Json also gives null for it, while PropertiesUtils reads payChannelName from it.
		assertNull(Xml2Json.getJsonFromXml(app, RR.raw(app, "drateno_4_game_pay_config_none")));
		assertNull(Xml2Json.getJsonFromXml(app, RR.raw(app, "drateno_4_game_common_config")));

		assertEquals("cmmm", PropertiesUtils.getPropertiesFromRaw(app,
				RR.raw(app, "drateno_4_game_common_config")).getProperty("payChannelName"));
		assertNull(PropertiesUtils.getPropertiesFromRaw(app, RR.raw(app, "drateno_4_game_common_config_none")));
	}
}
