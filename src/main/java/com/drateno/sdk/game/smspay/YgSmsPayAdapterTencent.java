package com.drateno.sdk.game.smspay;

import android.app.Activity;

import com.lorbeto.share.android.utils.YLog;
import com.tencent.webnet.WebNetInterface;
import com.drateno.sdk.game.Drateno4GameSmsPayListener;
import com.drateno.sdk.game.basic.YgBasicAdapterTencent;
import com.drateno.sdk.game.channel.YgChannelAdapterFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter for Tencent WebNet SMS billing. The result arrives in YgBasicAdapterTencent's
 * SendSMSCB, with the extra given here, so the listener is handed to that adapter first.
 */
public class YgSmsPayAdapterTencent extends YgSmsPayAdapterBase {
	private static final String TAG = "YgSmsPayAdapterTencent";

	@Override
	public void pay(Activity activity, String productId,
			Drateno4GameSmsPayListener listener) {
		JSONObject jsonObj = getProductInfo(productId);
		if (jsonObj == null) {
			YLog.e(TAG, productId + " not exit");
			return;
		}
		try {
			JSONObject extra = new JSONObject();
			extra.put("arg1_string", productId);
			// The extra comes back with the billing result, so the callback gets the product id
			// and its repeatability from it.
			extra.put("arg2_boolean", jsonObj.optBoolean(getProductIsRepeatedKey()));
			((YgBasicAdapterTencent) YgChannelAdapterFactory.getInstance().getBasicAdapter(activity))
					.setSmsPayListener(listener);
			WebNetInterface.SMSBillingPoint(jsonObj.optString(getProductFeeIdKey()), extra.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
