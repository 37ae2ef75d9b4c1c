/*
 * Checks SMSPurchase's argument checks and that it serves one request at a time. setAppInfo
 * refuses null or blank values. Init and order refuse the Application as context, a null listener,
 * a blank paycode and user data of 17 characters, while 16 is accepted. While init is running, an
 * order throws "Another request is processing". Result codes arrive through the listener, which is
 * why the test waits on the list's size.
 */
package mm.sms.purchasesdk;

import static com.drateno.AppTestSupport.phone;
import static com.drateno.AppTestSupport.startMain;
import static com.drateno.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Application;

import com.hg.android.cocos2dx.hgext.Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SMSPurchaseTest {

	@Test
	public void setAppInfoRejectsBlankValues() {
		SMSPurchase purchase = SMSPurchase.getInstance();
		assertThrows(Exception.class, () -> purchase.setAppInfo(null, "key"));
		assertThrows(Exception.class, () -> purchase.setAppInfo("300000000001", "  "));
	}

	@Test
	public void requestsRejectBadArgumentsAndRunOneAtATime() throws Exception {
		Application app = phone("");
		Main main = startMain();
		SMSPurchase purchase = SMSPurchase.getInstance();
		final List<Integer> codes = new ArrayList<Integer>();
		OnSMSPurchaseListener listener = new OnSMSPurchaseListener() {
			public void onInitFinish(int code) {
				codes.add(code);
			}

			public void onBillingFinish(int code, HashMap result) {
				codes.add(code);
			}
		};
		assertThrows(Exception.class, () -> purchase.smsInit(app, listener));
		assertThrows(Exception.class, () -> purchase.smsInit(main, null));
		assertThrows(Exception.class, () -> purchase.smsOrder(app, "30000000000104", listener));
		assertThrows(Exception.class, () -> purchase.smsOrder(main, "30000000000104", null));
		assertThrows(Exception.class, () -> purchase.smsOrder(main, " ", listener));
		assertThrows(Exception.class, () -> purchase.smsOrder(main, "30000000000104", listener, "12345678901234567"));

		// Init is accepted here, and the order right after it is refused because init has not
		// finished yet.
		purchase.smsInit(main, listener);
		Exception refused = assertThrows(Exception.class, () -> purchase.smsOrder(main, "30000000000104", listener));
		assertEquals("Another request is processing", refused.getMessage());
		waitFor(() -> codes.size() == 1);
		assertEquals(PurchaseCode.INIT_OK, (int) codes.get(0));

		// With no order result set by this test, the order reports ORDER_FAILED.
		purchase.smsOrder(main, "30000000000104", listener, "1234567890123456");
		waitFor(() -> codes.size() == 2);
		assertEquals(PurchaseCode.ORDER_FAILED, (int) codes.get(1));
	}
}
