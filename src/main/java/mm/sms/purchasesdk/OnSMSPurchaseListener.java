package mm.sms.purchasesdk;

import java.util.HashMap;

/**
 * Told on the main thread when an init or an order request ends.
 */
public interface OnSMSPurchaseListener {
	void onInitFinish(int code);

	/**
	 * result is null except on the order path that adds a Paycode entry.
	 */
	void onBillingFinish(int code, HashMap result);
}
