/*
 * Adapter for the SMSPurchase billing SDK. super.init fills appId and appKey through
 * initOtherConfigInfo before setAppInfo uses them, so that order must be kept. When OperatorUtils
 * accepts the operator, smsInit starts; isIniting stays true until onInitFinish or an exception
 * clears it.
 */
package com.drateno.sdk.game.basic;

import android.content.Context;

import com.lorbeto.share.utils.OperatorUtils;

import java.util.HashMap;
import java.util.Properties;

import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.SMSPurchase;

public class YgBasicAdapterCMMM extends YgBasicAdapterBase {

	private String appId;	// cmmm_appId
	private String appKey;	// cmmm_appKey

	/* (non-Javadoc)
	 * @see com.drateno.sdk.game.basic.YgBasicAdapterBase#init(android.content.Context)
	 */
	@Override
	public void init(Context context) {
		super.init(context);

		SMSPurchase purchase = SMSPurchase.getInstance();  
		purchase.setAppInfo(appId, appKey);  

		// When the check fails, smsInit is skipped and isIniting stays false.
		if (	OperatorUtils.checkOperatorAvailability(context)) {
			
			isIniting = true;
			try {
				purchase.smsInit(context,  new OnSMSPurchaseListener(){
					@Override  
					public void onInitFinish(int code) {  
						// Runs on the SDK's callback, so isIniting can turn false after init has
						// returned.
						isIniting = false;
						System.out.println("onInit finish " + SMSPurchase.getReason(code));  
					}

					@Override
					public void onBillingFinish(int target, HashMap result) {  
					}  
				});
			} catch (Exception e) {

				isIniting = false;
			}  
		}
	}

	@Override
	protected void initOtherConfigInfo(Properties props) {
		// Both values are null if the keys are absent from the channel config.
		appId = props.getProperty("cmmm_appId");
		appKey = props.getProperty("cmmm_appKey");
	}

	/** 有音效需要处理游戏声音的 判断游戏声音是否打开 */
	@Override
	public boolean isMusic() {
		return false;
	}

}
