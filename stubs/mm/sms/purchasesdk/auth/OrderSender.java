package mm.sms.purchasesdk.auth;

import android.os.Message;

import mm.sms.purchasesdk.PurchaseCode;

/**
 * Stand-in for the billing operator's order service. It answers unpaid (ORDER_FAILED) unless a
 * test's own call sets another result.
 */
public class OrderSender {
	private static int orderResult = PurchaseCode.ORDER_FAILED;

	/** For tests only: the answer the operator gives to the next orders. */
	public static void setOrderResult(int code) {
		orderResult = code;
	}

	public static void sendOrder(AuthSession session, Message result) {
		result.arg1 = session != null && session.isAuthorized() ? orderResult : PurchaseCode.AUTH_FAILED;
		result.sendToTarget();
	}
}
