/*
 * Checks UnitySupportSendSms end to end. A send request opens a confirm dialog, confirming sends
 * through SmsManager, and the sent intent's result code comes back to Unity. Unity receives a JSON
 * message addressed to the object and method given to setSendSmsCallback, with what 0 for success
 * and 1 for failure. A second test checks that a SENT_SMS_ACTION broadcast from another package is
 * ignored. It also checks that each send's receiver is gone once its result has arrived.
 */
package com.drateno.sdk.game.sendsms;

import static com.drateno.AppTestSupport.phone;
import static com.drateno.AppTestSupport.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.telephony.SmsManager;

import com.android.internal.telephony.ISms;
import com.android.internal.telephony.ISmsImplBase;
import com.drateno.sdk.game.unity.UnitySupportSendSms;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;

@RunWith(RobolectricTestRunner.class)
public class SendSmsTest {

	/** Unity asks to send, the user confirms, and the radio reports resultCode for each part. */
	private static ShadowSmsManager.TextSmsParams send(String text, int resultCode) throws Exception {
		UnitySupportSendSms.sendSms("10086", text);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The last sent params hold the final part's text and that part's sent intent.
		ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		// Text longer than 70 characters is split by divideMessage, so the result is sent once for
		// each part. A short text has one part.
		int parts = text.length() > 70 ? SmsManager.getDefault().divideMessage(text).size() : 1;
		for (int i = 0; i < parts; i++) {
			sent.getSentIntent().send(resultCode);
		}
		shadowOf(Looper.getMainLooper()).idle();
		return sent;
	}

	@Before
	public void radio() {
		// Registers an isms binder that answers subscription 0 and no IMS support, for SmsManager
		// to call while sending.
		ShadowServiceManager.addBinderService("isms", ISms.class, new ISmsImplBase() {
			@Override
			public int getPreferredSmsSubscription() {
				return 0;
			}

			@Override
			public boolean isImsSmsSupportedForSubscriber(int subId) {
				return false;
			}
		});
	}

	@Test
	public void unitySendsAfterConfirmingAndHearsTheResult() throws Exception {
		phone("");
		UnityPlayer.currentActivity = startMain();
		UnitySupportSendSms.setSendSmsCallback("Game", "OnSmsSent");
		StringBuilder longText = new StringBuilder();
		// 100 alternating CJK characters are longer than 70, which forces a multi-part send.
		for (int i = 0; i < 100; i++) {
			longText.append(i % 2 == 0 ? '短' : '信');
		}
		ShadowSmsManager.TextSmsParams sent = send(longText.toString(), Activity.RESULT_OK);
		assertEquals("10086", sent.getDestinationAddress());
		// The recorded text must be a proper tail of the whole text, so it is shorter than 100.
		assertTrue(longText.toString().endsWith(sent.getText()) && sent.getText().length() < 100);
		assertEquals("Game.OnSmsSent {\"what\":0,\"msg\":\"短信发送成功！\"}", UnityPlayer.lastMessage);

		// A generic failure code reaches Unity as what 1.
		assertEquals("short", send("short", SmsManager.RESULT_ERROR_GENERIC_FAILURE).getText());
		assertEquals("Game.OnSmsSent {\"what\":1,\"msg\":\"短信发送失败！\"}", UnityPlayer.lastMessage);
	}

	@Test
	public void onlyThisAppsResultCountsAndEachSendReleasesItsReceiver() throws Exception {
		Application app = phone("");
		UnityPlayer.currentActivity = startMain();
		UnitySupportSendSms.setSendSmsCallback("Game", "OnSmsSent");
		PackageInfo other = new PackageInfo();
		other.packageName = "com.example.other";
		other.applicationInfo = new ApplicationInfo();
		other.applicationInfo.packageName = other.packageName;
		// Installs a second package so that a context for it can send the broadcast below.
		shadowOf(app.getPackageManager()).installPackage(other);
		int receivers = shadowOf(app).getRegisteredReceivers().size();

		UnitySupportSendSms.sendSms("10086", "first");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		UnityPlayer.lastMessage = null;
		// This ordered broadcast has the same action and RESULT_OK but comes from the other
		// package. lastMessage staying null shows it was not taken as this app's result.
		app.createPackageContext(other.packageName, 0).sendOrderedBroadcast(new Intent("SENT_SMS_ACTION"), null,
				null, null, Activity.RESULT_OK, null, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(UnityPlayer.lastMessage);

		send("second", Activity.RESULT_OK);
		assertEquals("Game.OnSmsSent {\"what\":0,\"msg\":\"短信发送成功！\"}", UnityPlayer.lastMessage);
		// After the second send completes, the registered receiver count is back to where it
		// started. So no receiver from either send is still registered.
		assertEquals(receivers, shadowOf(app).getRegisteredReceivers().size());
	}
}
