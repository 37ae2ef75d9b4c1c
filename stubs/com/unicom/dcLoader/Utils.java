package com.unicom.dcLoader;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for China Unicom's pay SDK. A payment fails (flag 2) unless a test's own call sets
 * another flag (3 canceled, 9 paid).
 */
public class Utils {
	private static Utils instance;
	private int payFlag = 2;
	public boolean inited = false;

	public interface UnipayPayResultListener {
		void PayResult(String productCode, int flag, String desc);
	}

	public static Utils getInstances() {
		if (instance == null) {
			instance = new Utils();
		}
		return instance;
	}

	/** For tests only: the flag of the next payments. */
	public void setPayFlag(int flag) {
		payFlag = flag;
	}

	public void init(Context context, String appId, String cpCode, String cpId, String company,
			String telphone, String appname, String uid, UnipayPayResultListener listener) {
		inited = true;
	}

	public void setBaseInfo(Activity activity, boolean isOnline, boolean isSms, String url) {
	}

	public void pay(Activity activity, String feeId, String vacCode, String productName,
			String totalFee, String orderId, UnipayPayResultListener listener) {
		listener.PayResult(feeId, payFlag, payFlag == 9 ? "paid" : "unpaid");
	}
}
