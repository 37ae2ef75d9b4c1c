/*
 * Pays through Drateno4GameSmsPay with each pay channel injected by useChannel on a matching SIM,
 * then checks the listener's outcome and the paid record. It also checks the result dialogs and
 * when each channel's SDK is started on resume. The pay helper presses a shown dialog only if the
 * listener has not answered yet, then idles the main looper. That covers adapters that ask before
 * paying and adapters that answer at once. unpaid() resets every SDK result switch after each
 * test, so every test starts unpaid.
 */
package com.drateno.sdk.game.smspay;

import static com.drateno.AppTestSupport.phone;
import static com.drateno.AppTestSupport.startMain;
import static com.drateno.AppTestSupport.useChannel;
import static com.drateno.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;

import com.drateno.sdk.game.Drateno4GameBasic;
import com.drateno.sdk.game.Drateno4GameSmsPay;
import com.drateno.sdk.game.Drateno4GameSmsPayListener;
import com.drateno.sdk.game.basic.YgBasicAdapterBase;
import com.drateno.sdk.game.channel.YgChannelAdapterBase;
import com.drateno.sdk.game.channel.YgChannelAdapterCmcc;
import com.drateno.sdk.game.channel.YgChannelAdapterTelecom;
import com.drateno.sdk.game.channel.YgChannelAdapterTelsub;
import com.drateno.sdk.game.channel.YgChannelAdapterTencent;
import com.drateno.sdk.game.channel.YgChannelAdapterUnicom;
import com.hg.android.cocos2dx.hgext.Main;
import com.lorbeto.share.android.utils.YoSharedPreferences;
import com.tencent.webnet.WebNetInterface;
import com.unicom.dcLoader.Utils;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.smspay.EgamePay;
import cn.game189.sms.SMS;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SmsPayTest {

	@After
	public void unpaid() {
		// These switches are static, so without this reset a success set in one test would let the
		// next test's payment succeed.
		GameInterface.setBillingResult(2);
		SMS.setFeePaid(false);
		EgamePay.setPaid(false);
		Utils.getInstances().setPayFlag(2);
		WebNetInterface.setBillingCode(1041);
	}

	/** Pays through Drateno4GameSmsPay, confirming where the adapter asks; the listener's word. */
	private static String pay(Activity activity, String productId) {
		final String[] result = new String[1];
		Drateno4GameSmsPay.getInstance().startPay(activity, productId, new Drateno4GameSmsPayListener() {
			public void onSuccess() {
				result[0] = "success";
			}

			public void onFailed() {
				result[0] = "failed";
			}

			public void onCanceled() {
				result[0] = "canceled";
			}
		});
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// A result already set means the adapter answered synchronously, with nothing to confirm.
		// isShowing skips an older dialog that is still the latest one recorded.
		if (result[0] == null && confirm != null && confirm.isShowing()) {
			confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		}
		shadowOf(Looper.getMainLooper()).idle();
		return result[0];
	}

	private static String payIn(YgChannelAdapterBase channel, String sim, String productId) throws Exception {
		phone(sim);
		useChannel(channel);
		return pay(startMain(), productId);
	}

	@Test
	public void eachOtherPayAdapterPaysThroughItsSdk() throws Exception {
		// Each block sets one SDK's success switch and pays in that SDK's channel. Where isPaid is
		// checked, a success must also leave a paid record for the product.
		GameInterface.setBillingResult(1);
		assertEquals("success", payIn(new YgChannelAdapterCmcc(), "46000", "product_shovel"));
		assertTrue(Drateno4GameSmsPay.getInstance().isPaid(Main.getInstance(), "product_shovel"));

		SMS.setFeePaid(true);
		assertEquals("success", payIn(new YgChannelAdapterTelecom(), "46003", "product_build_key"));

		EgamePay.setPaid(true);
		assertEquals("success", payIn(new YgChannelAdapterTelsub(), "46003", "product_fast_forward"));
		assertTrue(Drateno4GameSmsPay.getInstance().isPaid(Main.getInstance(), "product_fast_forward"));

		Utils.getInstances().setPayFlag(9);
		assertEquals("success", payIn(new YgChannelAdapterUnicom(), "46001", "product_double_exe"));
		assertTrue(Drateno4GameSmsPay.getInstance().isPaid(Main.getInstance(), "product_double_exe"));

		WebNetInterface.setBillingCode(1040);
		assertEquals("success", payIn(new YgChannelAdapterTencent(), "46000", "product_double_prestige"));
		assertTrue(Drateno4GameSmsPay.getInstance().isPaid(Main.getInstance(), "product_double_prestige"));
	}

	@Test
	public void eachBasicAdapterStartsItsSdkOnceOnTheResumeItWaitsFor() throws Exception {
		Activity other = Robolectric.buildActivity(Activity.class).setup().get();
		phone("46000");
		useChannel(new YgChannelAdapterCmcc());
		// With Main named as the main activity, resuming some other Activity must not start the
		// CMCC SDK. Only Main's own resume does.
		Drateno4GameBasic.getInstance().setMainActivityName(Main.class.getName());
		GameInterface.initialized = false;
		Drateno4GameBasic.getInstance().onResume(other);
		assertFalse(GameInterface.initialized);
		startMain();
		assertTrue(GameInterface.initialized);

		phone("46003");
		useChannel(new YgChannelAdapterTelecom());
		// The Telecom and Unicom SDKs start on the resume of any Activity.
		SMS.started = false;
		Drateno4GameBasic.getInstance().onResume(other);
		assertTrue(SMS.started);

		phone("46001");
		useChannel(new YgChannelAdapterUnicom());
		Utils.getInstances().inited = false;
		Drateno4GameBasic.getInstance().onResume(other);
		assertTrue(Utils.getInstances().inited);

		phone("46000");
		useChannel(new YgChannelAdapterTencent());
		// Tencent also waits for Main, and then keeps Main as its current activity.
		Drateno4GameBasic.getInstance().onResume(other);
		assertFalse(WebNetInterface.initialized);
		Main main = startMain();
		assertTrue(WebNetInterface.initialized);
		assertEquals(main, WebNetInterface.curActivity);
	}

	@Test
	public void startPayFailsOrCancelsBeforePaying() throws Exception {
		phone("");
		// With no SIM the payment fails before anything is paid.
		assertEquals("failed", pay(startMain(), "product_shovel"));

		phone("46000");
		final Main main = startMain();
		// An unknown product fails.
		assertEquals("failed", pay(main, "product_unknown"));
		YgSmsPayUtils.setPaid(main, "product_shovel");
		// A product already recorded as paid is cancelled without any confirm dialog.
		assertEquals("canceled", pay(main, "product_shovel"));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// In airplane mode the payment fails and shows the SIM toast.
		ShadowSettings.setAirplaneMode(true);
		assertEquals("failed", pay(main, "product_fast_forward"));
		assertEquals("短信功能不可用，请检查SIM卡", ShadowToast.getTextOfLatestToast());
		final YgBasicAdapterBase basic = Drateno4GameBasic.getInstance().getCurBasicAdapter(main);
		// Waits for the basic adapter's init to end before the test returns.
		waitFor(() -> !basic.isIniting());
	}

	@Test
	public void resultDialogOnlyWhereTheConfigAllowsIt() throws Exception {
		assertEquals("failed", payIn(new YgChannelAdapterCmcc(), "46000", "product_fast_forward"));
		// A failed payment shows the "购买失败" result dialog, because the CMCC hint config allows it.
		assertEquals("购买失败", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// Changing the hint on a new adapter changes what pay does, so this hint object is shared
		// between adapters. The finally block restores it so other tests still get result dialogs.
		JSONObject hint = new YgSmsPayAdapterCMCC().getTipHintInfoJson();
		hint.put("canShowResult", "false");
		try {
			ShadowAlertDialog.reset();
			assertEquals("failed", pay(Main.getInstance(), "product_fast_forward"));
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
		} finally {
			hint.put("canShowResult", "true");
		}
	}

	@Test
	public void smsStatusAndPaidRecordsComeFromTheFixedChannelsConfig() {
		Application app = phone("46003");
		// The fee id comes from the cmmm pay config.
		assertEquals("30000000000104", new YgSmsPayAdapterCMMM().getFeeIdByProductId("product_shovel"));
		// SMS reports available with a SIM and unavailable in airplane mode.
		assertTrue(YgSmsPayAdapterBase.checkSmsAvailable(app));
		ShadowSettings.setAirplaneMode(true);
		assertFalse(YgSmsPayAdapterBase.checkSmsAvailable(app));

		assertFalse(YgSmsPayAdapterBase.isPaid(app, "product_shovel"));
		// isPaid reads the "cmmm" preference entry for the product, stored as the string "true".
		YoSharedPreferences.setSharedPre(app, "cmmm", "product_shovel", "true");
		assertTrue(YgSmsPayAdapterBase.isPaid(app, "product_shovel"));
	}
}
