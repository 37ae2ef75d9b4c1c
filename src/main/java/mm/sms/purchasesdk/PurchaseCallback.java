package mm.sms.purchasesdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;

import mm.sms.purchasesdk.util.Global;

/**
 * One init or order request: its listener, and the task handler that runs its next step.
 */
class PurchaseCallback {
	private final OnSMSPurchaseListener listener;
	private final Handler taskHandler;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	PurchaseCallback(OnSMSPurchaseListener listener, Handler taskHandler, Handler responseHandler) {
		this.listener = listener;
		this.taskHandler = taskHandler;
	}

	/** Posts the next step of this request to the task thread. */
	void request(int what, int arg1) {
		// The callback rides along as obj, so the task thread knows which request the step belongs
		// to.
		Message req = taskHandler.obtainMessage(what, arg1, 0, this);
		req.sendToTarget();
	}

	void onInitFinish(final int code) {
		// The slot is freed before the listener is posted, so a new request made from the callback
		// is accepted.
		Global.endRequest();
		// The listener always runs on the main thread, whichever thread ends the request.
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onInitFinish(code);
			}
		});
	}

	void onOrderFinish(final int code, final HashMap result) {
		Global.endRequest();
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onBillingFinish(code, result);
			}
		});
	}
}
