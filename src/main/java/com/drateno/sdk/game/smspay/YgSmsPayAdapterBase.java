/*
 * Base for the SMS pay adapters. It loads a per-channel XML pay config as JSON and caches it by
 * file name. Product entries and the "hint" text node are looked up in that config. It also gates
 * the pay confirmation dialog on whether the product is already paid, and decides whether SMS may
 * be used. Subclasses share one blocking progress dialog through buildBlockProgress,
 * showCustomProgressDialog and closeDialog, and they get focus changes through
 * onCustomProgressDialogFocusChanged.
 */
package com.drateno.sdk.game.smspay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.lorbeto.share.android.utils.RR;
import com.lorbeto.share.android.utils.YLog;
import com.lorbeto.share.android.utils.YoSharedPreferences;
import com.lorbeto.share.utils.OperatorUtils;
import com.lorbeto.share.utils.Xml2Json;
import com.drateno.sdk.game.YgBuild;
import com.drateno.sdk.game.Drateno4GameBasic;
import com.drateno.sdk.game.Drateno4GameSmsPay;
import com.drateno.sdk.game.channel.YgChannelAdapterFactory;

import org.json.JSONObject;

public abstract class YgSmsPayAdapterBase implements YgISmsPayAdapter {
	
	private final static String TAG = "YgSmsPayAdapterBase";

	private static String KEY_TIP_MESSAGE = "tipMessage";
	private static String KEY_TIP_TITLE = "tipTitle";
	protected static String PAY_RECORD_PAID = "true";

	/**
	 * Read once when the adapter is constructed, so the config must be loadable through
	 * Drateno4GameBasic's context at that point. A hint node without the key gives "" rather than
	 * null, so the dialog still gets an empty title.
	 */
	protected String mConfirmTitle=ConfigReader.getConfirmTitle();
	protected String mConfirmMessage=ConfigReader.getConfirmMessage();

	@Override
	public boolean onPrePay(Context context, String productId) {
		// Payment may go ahead only if the loaded config has an entry keyed by productId; a
		// missing config or product returns false.
		JSONObject payInfo = getProductInfo(productId);//需要配置回调判定
		return payInfo!=null;
	}
	
	@Override
	public void onPayFinish(String productId) {
		
	}

	/**
	 * The listener gets exactly one answer: true for "继续", and false for "返回", for back-cancel, or
	 * immediately without a dialog when the product is already paid.
	 */
	public void showConfirmTip(Activity context, final String productId, final YgIConfirmPayListener listener){
		if(canAlertConfirmDialog(context,productId)){
			AlertDialog.Builder dialog = new AlertDialog.Builder(context);
			if(mConfirmTitle!=null){
				dialog.setTitle(mConfirmTitle);
			}
			if(mConfirmMessage!=null){
				dialog.setMessage(mConfirmMessage);
			}
			dialog.setPositiveButton("继续", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					listener.onResult(true);
				}
			});
			
			dialog.setNegativeButton("返回", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					listener.onResult(false);
				}
			});
			
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					listener.onResult(false);
				}
			});
			dialog.show();
		}else{
			listener.onResult(false);
		}
	}

	protected boolean canAlertConfirmDialog(Activity context,String productId) {
		return ! Drateno4GameSmsPay.getInstance().isPaid(context,productId);
	}

	public interface YgIConfirmPayListener {
		void onResult(boolean switchToMe);
	}
	
	public static boolean checkSmsAvailable(Context activity) {
		// Only a specific pay channel whose config sets canCheckSmsStatus to "true" actually
		// queries the operator; every other case reports SMS as available.
		if (YgChannelAdapterFactory.getInstance().isSpecificPayChannelId() && canCheckSmsStatus()) {
			return OperatorUtils.checkOperatorAvailability(activity);
		} else {
			return true;
		}
	}

	public static String getSmsUnavailableMessage() {
		String message = "当前手机短信功能不可用，请检查";
		// For a specific pay channel, a non-empty smsUnavailable hint replaces the default. Any
		// exception while reading the config is swallowed, and the default text is used.
		if (YgChannelAdapterFactory.getInstance().isSpecificPayChannelId()) {
			message = null;
			try {
				String temp = ConfigReader.getSmsUnavailableMessage();
				if (temp != null && temp.length() > 0) {
					message = temp;
				}
			} catch (Exception e) {
			}
			if (message == null) {
				message = "当前手机短信功能不可用，请检查";
			}
		} else {
			message = "当前手机短信功能不可用，请检查";
		}
		return message;
	}

	//以下为配置相关的
	static class ConfigReader{

		private static JSONObject mSmsPayConfig;
		private static String lastConfigFileName;

		public static JSONObject getSmsPayConfig() {
			Context context=Drateno4GameBasic.getInstance().getContext();
			String configFileName=getConfigFileName(context);
			// The cache reloads when it is empty or the computed file name differs from the last
			// successfully loaded one. Because a failed parse leaves lastConfigFileName unchanged
			// and mSmsPayConfig null, the next call tries again.
			if (mSmsPayConfig == null || isConfigChanged(configFileName)) {
				mSmsPayConfig = Xml2Json.getJsonFromXml(context,
						RR.raw(context, configFileName));
				if (mSmsPayConfig == null) {
					YLog.e(TAG, "getSmsPayConfig is null");
				}else{
					lastConfigFileName=configFileName;
				}
			}
			return mSmsPayConfig;
		}
		private static boolean isConfigChanged(String curConfigFileName) {
			if(lastConfigFileName==null 
					|| !lastConfigFileName.equals(curConfigFileName)){
				return true;
			}else{
				return false;
			}
		}
		private static String getConfigFileName(Context context) {
			String fileName = "";
			// The specific pay channel uses drateno_4_game_pay_config_ plus the publish channel
			// name; others also append "_" and the operator channel name.
			if(YgChannelAdapterFactory.getInstance().isSpecificPayChannelId()){
				// Example: publish channel "abc" gives drateno_4_game_pay_config_abc here, and
				// with channel name "unicom" in the other branch it gives
				// drateno_4_game_pay_config_abc_unicom.
				fileName += ("drateno_4_game_pay_config_" + YgBuild.getPublishChannelName(context));
			}else{
				String name=YgBuild.getPublishChannelName(context)+"_"+Drateno4GameBasic.getInstance().getChannelName(context);
				fileName += ("drateno_4_game_pay_config_" + name);
			}
			return fileName;
		}

		/**
		 * Returns null both when the config could not be loaded and when it has no entry for
		 * productId; only the second case logs here.
		 */
		public static JSONObject getProductInfo(String productId) {
			final JSONObject jsonObject = getSmsPayConfig();

			JSONObject payInfo = null;
			if (jsonObject != null) {
				payInfo = jsonObject.optJSONObject(productId);
				if (payInfo == null) {
					YLog.e(TAG, productId+" not exit");
				}
			}
			return payInfo;

		}

		public static JSONObject getTipHintInfoJson() {
			final JSONObject jsonObject = getSmsPayConfig();
			JSONObject textInfo = null;
			if (jsonObject != null) {
				textInfo = jsonObject.optJSONObject(getTipHintKey());
			}
			return textInfo;
		}

		public static boolean canShowResultDialog() {
			// parseBoolean accepts only "true" (any case); a missing key ("") or missing hint node
			// (null) both give false.
			return Boolean.parseBoolean(getTipHintItem(getCanShowResultDialogKey()));
		}

		public static boolean canCheckSmsStatus() {
			String flagStr = getTipHintItem(getCanCheckSmsStatus());
			return Boolean.parseBoolean(flagStr);
		}

		public static String getConfirmTitle() {
			return getTipHintItem(getConfirmTitleKey());
		}

		public static String getConfirmMessage() {
			return getTipHintItem(getConfirmMessageKey());
		}

		public static String getSmsUnavailableMessage() {
			return getTipHintItem("smsUnavailable");
		}

		/**
		 * Returns null when the hint node is absent and "" when the node exists but lacks the key,
		 * so callers that need text must check both.
		 */
		public static String getTipHintItem(String ItemKey) {
			String ItemValue = null;
			final JSONObject jsonObject = getTipHintInfoJson();
			if (jsonObject != null) {
				ItemValue = jsonObject.optString(ItemKey);
			} else {
				Log.w(TAG, "hint node in config file not find");
			}
			return ItemValue;
		}
	}

	/**
	 * A positive result from YgSmsPayUtils wins. Otherwise the value stored in shared preferences
	 * under the publish channel name and productId (null if absent) is passed back to
	 * YgSmsPayUtils to decide.
	 */
	public static boolean isPaid(Context context,String productId){
		boolean ispaid=YgSmsPayUtils.isPaid(context,productId);
		if(ispaid){
			return true;
		}else{
			String result=YoSharedPreferences.getSharedPre(context,
					YgBuild.getPublishChannelName(context), productId,null);
			return YgSmsPayUtils.isPaid(context,productId,result);
		}
	}

	public static void setPaid(Context context,String productId){
		YgSmsPayUtils.setPaid(context,productId);
	}

	public JSONObject getTipHintInfoJson(){
		return ConfigReader.getTipHintInfoJson();
	}
	
	protected final JSONObject getSmsPayConfig(){
		return ConfigReader.getSmsPayConfig();
	}
	
	public boolean canShowResultDialog(){
		return ConfigReader.canShowResultDialog();
	}

	public static boolean canCheckSmsStatus() {
		return ConfigReader.canCheckSmsStatus();
	}
	
	protected static String getTipHintKey() {
		return "hint";
		
	}
	
	protected static String getConfirmTitleKey() {
		return "title";
	}

	protected static String getConfirmMessageKey() {
		return "confirmMessage";
	}

	protected static JSONObject getProductInfo(String productId) {
		return ConfigReader.getProductInfo(productId);
	}
	
	protected static String getProductFeeIdKey() {
		return "feeId";
	}
	
	protected static String getProductIsRepeatedKey() {
		return "isRepeated";
	}
	
	public static String getBillingSuccessMessageKey() {
		return "successMessage";
	}
	
	public static String getBillingFailedMessageKey() {
		return "failedMessage";
	}
	
	public  static String getCanShowResultDialogKey() {
		return "canShowResult";
	}

	public static String getCanCheckSmsStatus() {
		return "canCheckSmsStatus";
	}


	protected String getFeeIdByProductId(String productId) {
		String feeId = null;
		JSONObject payInfo = getProductInfo(productId);
		if (payInfo != null) {
			// optString returns "" rather than null for a missing key, so feeId stays null, and
			// the error is logged, only when the product entry itself is missing.
			feeId = payInfo.optString(getProductFeeIdKey());
		}
		if (feeId == null) {
			YLog.e(TAG, "getFeeIdByProductId("+productId+"),"+getProductFeeIdKey()+" is null");
		}
		return feeId;
	}
	
	public String getTipMessageKey() {
		return KEY_TIP_MESSAGE;
	}
	
	public String getTipTitleKey() {
		return KEY_TIP_TITLE;
	}

	//进度显示
	static class CustomProgressDialog extends ProgressDialog{

		private YgSmsPayAdapterBase smsPayAdapterBase;
		/**
		 * Starts at zero and is changed only through the addState overloads.
		 */
		private int state;

		public CustomProgressDialog(Context context,
									YgSmsPayAdapterBase smsPayAdapterBase) {
			super(context);
			this.smsPayAdapterBase = smsPayAdapterBase;
			state = 0;
		}

		@Override
		public void onWindowFocusChanged(boolean hasFocus) {
			super.onWindowFocusChanged(hasFocus);
			// Forwards every focus change to the owning adapter's hook, which does nothing unless
			// a subclass overrides it.
			if (smsPayAdapterBase != null) {
				smsPayAdapterBase.onCustomProgressDialogFocusChanged(getContext(),
						hasFocus);
			}
		}

		public int getState() {
			return state;
		}

		public void addState(int amout) {
			state += amout;
		}

		public void addState() {
			state += 1;
		}

		public static CustomProgressDialog buildBlockProgress(Activity activity,
															  YgSmsPayAdapterBase smsPayAdapterBase) {
			return buildBlockProgress(activity, smsPayAdapterBase, null, null);
		}

		/**
		 * The dialog cannot be dismissed by the user (setCancelable(false)), so code must call
		 * dismiss itself; it shows "请稍后..." when no message is given.
		 */
		public static CustomProgressDialog buildBlockProgress(Activity activity,
															  YgSmsPayAdapterBase smsPayAdapterBase, CharSequence title,
															  CharSequence message) {
			CustomProgressDialog dialog = new CustomProgressDialog(activity,
					smsPayAdapterBase);
			if (title != null) {
				dialog.setTitle(title);
			} else {
				dialog.setTitle(null);
			}
			if (message != null) {
				dialog.setMessage(message);
			} else {
				dialog.setMessage("请稍后...");
			}
			dialog.setIndeterminate(false);// 能够显示进度
			dialog.setCancelable(false);
			return dialog;
		}
	}

	/**
	 * Shared by buildBlockProgress, showCustomProgressDialog and closeDialog; each build replaces
	 * the previous dialog reference.
	 */
	protected CustomProgressDialog dialog;
	
	protected void onCustomProgressDialogFocusChanged(Context context, boolean hasFocus) {
		
	}
	
	protected CustomProgressDialog buildBlockProgress(Activity activity) {
		dialog = CustomProgressDialog.buildBlockProgress(activity, this);
		return dialog;
	}
	
	/**
	 * Does nothing if buildBlockProgress has not been called yet.
	 */
	protected void showCustomProgressDialog() {
		if (dialog != null)
			dialog.show();
	}
	
	protected void closeDialog() {
		
		// Dismissing can throw if the owning window is already gone; the exception is caught and
		// printed, so closing never propagates an error.
		try {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
}
