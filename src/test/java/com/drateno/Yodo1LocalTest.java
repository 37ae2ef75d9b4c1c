/*
 * Checks Yodo1Local's purchase flags, how they are saved to and read back from the private file
 * towns7.txt, the width-limited substring and which space-key purchases post a handler message,
 * each on a phone set up by AppTestSupport. The purchase test waits first for the basic adapter's
 * init and then for InAppPurchaseWrapper's last transaction. It has to poll because the order
 * result arrives from the purchase SDK's threads, not inside the call.
 */
package com.drateno;

import static com.drateno.AppTestSupport.phone;
import static com.drateno.AppTestSupport.startMain;
import static com.drateno.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Handler;

import com.drateno.sdk.game.Drateno4GameBasic;
import com.drateno.sdk.game.basic.YgBasicAdapterBase;
import com.hg.android.cocos2dx.hgext.InAppPurchaseWrapper;
import com.hg.android.cocos2dx.hgext.Main;

import mm.sms.purchasesdk.PurchaseCode;
import mm.sms.purchasesdk.auth.OrderSender;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class Yodo1LocalTest {

	/**
	 * Runs after every test because the order result and the four purchase flags are static.
	 * Without this, one test's paid state would carry into the next.
	 */
	@After
	public void unpaid() {
		OrderSender.setOrderResult(PurchaseCode.ORDER_FAILED);
		Yodo1Local.isFastForward = false;
		Yodo1Local.isDoublePrestige = false;
		Yodo1Local.isDoubleExe = false;
		Yodo1Local.isShovel = false;
	}

	@Test
	public void purchaseOnAChinaMobileSimFailsUnpaidAndSavesTheFlagOncePaid() throws Exception {
		// The first order fails because unpaid() left ORDER_FAILED in place.
		phone("46000");
		Main main = startMain();
		final YgBasicAdapterBase basic = Drateno4GameBasic.getInstance().getCurBasicAdapter(main);
		waitFor(() -> !basic.isIniting());
		final InAppPurchaseWrapper store = InAppPurchaseWrapper.sharedInstance();

		Yodo1Local.PurchaseFastForward();
		waitFor(() -> "failed com.hg.townsmen7.fast_forward".equals(store.lastTransaction));
		assertFalse(Yodo1Local.isFastForward);

		// The flag turns on only after ORDER_OK. Clearing it and then calling readData shows the
		// paid flag was also written to the file.
		OrderSender.setOrderResult(PurchaseCode.ORDER_OK);
		Yodo1Local.PurchaseFastForward();
		waitFor(() -> "complete com.hg.townsmen7.fast_forward".equals(store.lastTransaction));
		assertTrue(Yodo1Local.isFastForward);
		Yodo1Local.isFastForward = false;
		main.yodo1local.readData();
		assertTrue(Yodo1Local.isFastForward);
	}

	@Test
	public void subContentStringCountsWidthsUpToTheLimit() {
		// "ab" counts two and 中 counts three here: 2+3=5 fits a limit of 5 but not 4. A limit of 0
		// or an empty input gives "".
		assertEquals("ab", Yodo1Local.getSubContentString("ab中", 4));
		assertEquals("ab中", Yodo1Local.getSubContentString("ab中", 5));
		assertEquals("", Yodo1Local.getSubContentString("ab中", 0));
		assertEquals("", Yodo1Local.getSubContentString("", 3));
	}

	@Test
	public void onlyTheKnownSpaceKeyPairsSendAMessage() {
		phone("");
		Handler handler = startMain().yodo1local.handler;
		// Only the pair (2,4) queues a message.
		Yodo1Local.PurchaseSpaceKey(2, 4);
		assertTrue(handler.hasMessages(Yodo1Local.SPACE_KEY_2_4_PAYMENT));
		handler.removeMessages(Yodo1Local.SPACE_KEY_2_4_PAYMENT);
		// The pairs (1,4) and (3,1) queue nothing, and the loop checks every code from
		// SMALL_PRESTIGE_PAYMENT through SPACE_KEY_2_4_PAYMENT.
		Yodo1Local.PurchaseSpaceKey(1, 4);
		Yodo1Local.PurchaseSpaceKey(3, 1);
		for (int what = Yodo1Local.SMALL_PRESTIGE_PAYMENT; what <= Yodo1Local.SPACE_KEY_2_4_PAYMENT; what++) {
			assertFalse(handler.hasMessages(what));
		}
	}

	@Test
	public void readDataKeepsTheFlagsAShortFileLacks() throws Exception {
		phone("");
		Main main = startMain();
		FileOutputStream out = main.openFileOutput("towns7.txt", Context.MODE_PRIVATE);
		// The bytes 1,0,1 set isDoublePrestige, isFastForward and isDoubleExe in that order.
		// isShovel has no byte in the file, so it keeps the true set below.
		out.write(new byte[] { 1, 0, 1 });
		out.close();
		Yodo1Local.isFastForward = true;
		Yodo1Local.isShovel = true;
		main.yodo1local.readData();
		assertTrue(Yodo1Local.isDoublePrestige);
		assertFalse(Yodo1Local.isFastForward);
		assertTrue(Yodo1Local.isDoubleExe);
		assertTrue(Yodo1Local.isShovel);
	}
}
