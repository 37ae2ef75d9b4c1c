package com.drateno.sdk.game.sendsms;

import static com.drateno.AppTestSupport.phone;
import static com.drateno.AppTestSupport.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.telephony.SmsManager;

import com.android.internal.telephony.ISms;
import com.android.internal.telephony.ISmsImplBase;
import com.drateno.sdk.game.unity.UnitySupportSendSms;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;

@RunWith(RobolectricTestRunner.class)
public class SendSmsTest {

	/** Unity asks to send, the user confirms, and the radio reports resultCode for the last part. */
	private static ShadowSmsManager.TextSmsParams send(String text, int resultCode) throws Exception {
		UnitySupportSendSms.sendSms("10086", text);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		sent.getSentIntent().send(resultCode);
		shadowOf(Looper.getMainLooper()).idle();
		return sent;
	}

	@Test
	public void unitySendsAfterConfirmingAndHearsTheResult() throws Exception {
		phone("");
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
		UnityPlayer.currentActivity = startMain();
		UnitySupportSendSms.setSendSmsCallback("Game", "OnSmsSent");
		StringBuilder longText = new StringBuilder();
		for (int i = 0; i < 100; i++) {
			longText.append(i % 2 == 0 ? '短' : '信');
		}
		ShadowSmsManager.TextSmsParams sent = send(longText.toString(), Activity.RESULT_OK);
		assertEquals("10086", sent.getDestinationAddress());
		assertTrue(longText.toString().endsWith(sent.getText()) && sent.getText().length() < 100);
		assertEquals("Game.OnSmsSent {\"what\":0,\"msg\":\"短信发送成功！\"}", UnityPlayer.lastMessage);

		assertEquals("short", send("short", SmsManager.RESULT_ERROR_GENERIC_FAILURE).getText());
		assertEquals("Game.OnSmsSent {\"what\":1,\"msg\":\"短信发送失败！\"}", UnityPlayer.lastMessage);
	}
}
