/*
 * Starts the app under Robolectric, from the launcher splash to Main, then checks which pay and
 * publish channel and which basic adapter this build picks. It also checks the analytics calls on
 * resume and pause, the exit dialogs, and how the channel is chosen after the SDK is destroyed.
 * Tests that need another channel, or none, rewrite the factory's config through useChannel. Each
 * test first calls phone(), which destroys the SDK, so every test starts its channel lookup fresh.
 */
package com.drateno.sdk.game;

import static com.drateno.AppTestSupport.phone;
import static com.drateno.AppTestSupport.startMain;
import static com.drateno.AppTestSupport.useChannel;
import static com.drateno.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drateno.Yodo1Local;
import com.drateno.sdk.game.basic.YgBasicAdapterBase;
import com.drateno.sdk.game.basic.YgBasicAdapterCMCC;
import com.drateno.sdk.game.basic.YgBasicAdapterCMMM;
import com.drateno.sdk.game.channel.YgChannelAdapterCmmm;
import com.drateno.sdk.game.channel.YgChannelAdapterFactory;
import com.drateno.sdk.game.channel.YgChannelAdapterModel;
import com.drateno.sdk.game.channel.YgChannelAdapterTencent;
import com.drateno.sdk.game.instance.manage.YgInstanceManage;
import com.hg.android.cocos2dx.hgext.Main;
import com.umeng.analytics.MobclickAgent;

import mm.sms.purchasesdk.util.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppLifecycleTest {

	@Test
	public void launcherShowsChannelLogoThenSplashThenOpensMain() {
		Application app = phone("");
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The package's launch intent must resolve to the splash activity, so this also checks the
		// launcher entry.
		assertEquals(Drateno4GameSplashActivity.class.getName(), launch.getComponent().getClassName());
		Drateno4GameSplashActivity splash = Robolectric.buildActivity(Drateno4GameSplashActivity.class, launch)
				.setup().get();
		ViewGroup layout = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
		// The first child of the splash layout shows the channel logo as a bitmap.
		assertTrue(((ImageView) layout.getChildAt(0)).getDrawable() instanceof BitmapDrawable);

		// Each 1300 ms run of the main looper moves the splash one step. After the first run a
		// second child carries the splash image and nothing has been started yet.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
		assertEquals(2, layout.getChildCount());
		assertTrue(layout.getChildAt(1).getBackground() instanceof BitmapDrawable);
		assertNull(shadowOf(splash).getNextStartedActivity());

		// After the second run Main is started and the splash is finishing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
		assertEquals(Main.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void thisBuildPaysAndPublishesThroughCmmm() {
		phone("");
		Main main = startMain();
		// Pay and publish both report "cmmm", the basic adapter is the CMMM one, and Yodo1Local
		// gives 3 as the channel id.
		assertEquals("cmmm", Drateno4GameBasic.getInstance().getPayChannelName(main));
		assertEquals("cmmm", Drateno4GameBasic.getInstance().getPublishChannelName(main));
		assertTrue(Drateno4GameBasic.getInstance().getCurBasicAdapter(main) instanceof YgBasicAdapterCMMM);
		assertEquals(3, Yodo1Local.getChannelId());
	}

	@Test
	public void resumeAndPauseReachAnalyticsAndTheChannelWhoseInitEnds() throws Exception {
		phone("46000");
		ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
		Main main = controller.get();
		// MobclickAgent.lastCall keeps only the latest call, so onResume is checked straight after
		// setup and onPause straight after pause.
		assertEquals("onResume Main", MobclickAgent.lastCall);
		final YgBasicAdapterBase adapter = Drateno4GameBasic.getInstance().getCurBasicAdapter(main);
		assertEquals(main, Global.getContext());
		// Waits for the basic adapter's init to end before pausing, so the pause reaches a channel
		// whose init has finished.
		waitFor(() -> !adapter.isIniting());
		controller.pause();
		assertEquals("onPause Main", MobclickAgent.lastCall);
	}

	@Test
	public void exitAsksWithTheConfigTextsAndDestroysOnlyOnConfirm() {
		phone("");
		startMain();
		final Boolean[] exit = new Boolean[1];
		Yodo1Local.exitCMCC();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The title and message must match the texts in the exit config.
		assertEquals("退出游戏", shadowOf(dialog).getTitle().toString());
		assertEquals("确定要退出游戏吗？", shadowOf(dialog).getMessage().toString());
		// The negative button closes the dialog and leaves the SDK alive.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(YgInstanceManage.isSdkDestroyed);

		Drateno4GameBasic.getInstance().exitGame(Main.getInstance(), e -> exit[0] = e);
		// Cancelling the dialog reports false to the callback and also keeps the SDK alive.
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(exit[0]);
		assertFalse(YgInstanceManage.isSdkDestroyed);

		Drateno4GameBasic.getInstance().exitGame(Main.getInstance(), e -> exit[0] = e);
		// Only the positive button reports true and destroys the SDK.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(exit[0]);
		assertTrue(YgInstanceManage.isSdkDestroyed);
	}

	@Test
	public void cmccExitWithoutSmsPayAsksWithThePlainDialog() {
		phone("");
		final Boolean[] exit = new Boolean[1];
		// Overriding isSupportSmsPay to false sends the CMCC adapter down its path without SMS
		// pay. A plain dialog still asks there, and its positive button still reports exit.
		new YgBasicAdapterCMCC() {
			@Override
			protected boolean isSupportSmsPay() {
				return false;
			}
		}.exitGame(startMain(), e -> exit[0] = e);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(exit[0]);
	}

	@Test
	public void withNoChannelForThePhoneMusicIsOffAndNoAdapterIsGiven() throws Exception {
		Application app = phone("");
		Main main = startMain();
		// useChannel(null) sets the pay channel id to 0 and empties the supported list. Music then
		// reports off and no community adapter is given.
		useChannel(null);
		assertFalse(Drateno4GameBasic.getInstance().isMusicAvailable(main));
		assertNull(YgChannelAdapterFactory.getInstance().getCommunityAdapter(main));
		// A channel model built for id 99 has no SMS pay adapter.
		assertNull(YgChannelAdapterModel.createChannelModel(app, 99).getSmsPayAdapter());
	}

	@Test
	public void aDestroyedSdkBuildsItsChannelAgainFromTheConfig() throws Exception {
		Application app = phone("46000");
		// The injected Tencent adapter is returned until destroy. After destroy the factory gives
		// the build's Cmmm channel again.
		useChannel(new YgChannelAdapterTencent());
		assertTrue(YgChannelAdapterFactory.getInstance().getCurChannelAdapter(app) instanceof YgChannelAdapterTencent);
		Drateno4GameBasic.getInstance().destroy();
		assertTrue(YgChannelAdapterFactory.getInstance().getCurChannelAdapter(app) instanceof YgChannelAdapterCmmm);
	}
}
