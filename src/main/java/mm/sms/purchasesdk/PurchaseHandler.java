package mm.sms.purchasesdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;

import mm.sms.purchasesdk.util.Global;

/**
 * The response side: decides from each step's result whether a request goes on or ends.
 */
class PurchaseHandler extends Handler {

	PurchaseHandler(SMSPurchase purchase, Looper looper) {
		super(looper);
	}

	@Override
	public void handleMessage(Message msg) {
		PurchaseCallback request = (PurchaseCallback) msg.obj;
		int code = msg.arg1;
		// what is the step, arg1 its result code, obj the request it belongs to.
		switch (msg.what) {
		case 0:
			// runInit's result: an init request ends here, an order goes on to auth.
			if (Global.getRequestType() == 0) {
				request.onInitFinish(code);
			} else if (code == PurchaseCode.INIT_OK) {
				// An order whose init succeeded goes on to the auth step (2) on the task thread.
				request.request(2, 0);
			} else {
				request.onOrderFinish(code, null);
			}
			break;
		case 2:
			// While the task thread still has a request pending, the order ends with this code and
			// the current paycode.
			if (PurchaseTaskThread.isRequestPending()) {
				HashMap<String, String> result = new HashMap<String, String>();
				result.put("Paycode", Global.getPaycode());
				request.onOrderFinish(code, result);
			} else if (code == PurchaseCode.AUTH_OK) {
				// A successful auth posts step 2 again, with AUTH_OK as arg1.
				request.request(2, code);
			} else {
				request.onOrderFinish(code, null);
			}
			break;
		}
	}
}
