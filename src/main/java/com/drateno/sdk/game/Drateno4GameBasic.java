/*
 * Lazily created singleton that forwards lifecycle, exit and channel-name calls to the channel
 * adapter from YgChannelAdapterFactory and to YgAnalytics. getInstance registers each new object
 * with YgInstanceManage. destroy tears down the channel, asks YgInstanceManage to destroy its
 * instances and clears the static reference, so the next getInstance builds and registers a new
 * object. The splash activity uses isDestroyed and destroy to reset this state before the game
 * starts.
 */
package com.drateno.sdk.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.drateno.sdk.game.basic.YgBasicAdapterBase;
import com.drateno.sdk.game.channel.YgChannelAdapterFactory;
import com.drateno.sdk.game.instance.manage.YgIinstanceManage;
import com.drateno.sdk.game.instance.manage.YgInstanceManage;
import com.drateno.sdk.game.umeng.YgAnalytics;

public class Drateno4GameBasic implements YgIinstanceManage{

	private static String TAG = "Yodo14GameBasic";
	/**
	 * Null before first use and after destroy or destroyInstance; isDestroyed reports exactly
	 * this.
	 */
	private static Drateno4GameBasic instance;
	private Activity currentActivity;
	private YgStartMusicUtil mStartMusicUtil = new YgStartMusicUtil();
	private String mMainActivityName;
	/**
	 * Bound to the main looper, so work posted to it runs on the UI thread whichever thread calls
	 * getMainHandler.
	 */
	private Handler mMainHandler = new Handler(Looper.getMainLooper());

	/**
	 * 取得Yodo14GameBasic的实例
	 * @return
	 */
	public static Drateno4GameBasic getInstance() {
		if (instance == null) {
			instance = new Drateno4GameBasic();
			// Registration happens once per created object, keyed by the class name.
			YgInstanceManage.getInstance().addManage(
					Drateno4GameBasic.class.getName(), instance);
		}
		return instance;
	}
	
    protected static boolean isDestroyed() {
        return instance == null;
    }

	private Drateno4GameBasic() {

	}
	
	public Handler getMainHandler(){
		return mMainHandler;
	}
	
	/**
	 * 返回应用程序上下文
	 * @return
	 */
	public Context getContext(){
		return Drateno4GameApplicaton.getContext();
	}
	
	/**
	 * 保存MainActivity的类名
	 */
	public void setMainActivityName(String name){
		mMainActivityName = name;
	}
	
	/**
	 * 返回MainActivity的类名
	 * @return
	 */
	public String getMainActivityName(){
		return mMainActivityName;
	}

	/**
	 * 应用程序退出前的预处理
	 */
	private void preDestroy() {
	}
	
	/**
	 * 关闭sdk
	 */
	public void destroy() {
		preDestroy();
		YgChannelAdapterFactory.getInstance().destroyChannel();
		YgInstanceManage.getInstance().destroyInstance();
		// Clearing the reference makes isDestroyed return true and forces getInstance to create
		// and register a new object.
		instance = null;
	}
	
	/**
	 * 
	 * 应用程序onResume时调用
	 */
	public void onResume(Activity activity) {
		// Remembered so that getCurrentActivity returns the most recently resumed activity;
		// onPause does not clear it.
		currentActivity = activity;
		YgAnalytics.onResume(activity);
		YgBasicAdapterBase channel = YgChannelAdapterFactory.getInstance().getBasicAdapter(
				activity);
		if (channel != null) {
			channel.onResume(activity);
		}
	}
	
	/**
	 * 返回当前的Activity
	 * @return
	 */
	public Activity getCurrentActivity(){
		return currentActivity;
	}
	
	/**
	 * 
	 * 应用程序onPause时调用
	 */
	public void onPause(Activity activity) {
		YgAnalytics.onPause(activity);
		// Analytics is told about every pause, but the channel adapter is skipped once
		// YgInstanceManage marks the SDK destroyed; onResume has no such check.
		if(!YgInstanceManage.isSdkDestroyed){
			YgBasicAdapterBase channel = YgChannelAdapterFactory.getInstance().getBasicAdapter(
					activity);
			if (channel != null) {
				channel.onPause();
			}
		}
	}
	
	/**
	 * 应用程序退出时执行
	 */
	public void exitGame(final Activity activity, final Drateno4GameExitListener listener){
			// Posted to the UI thread because the channel exit flow and the fallback AlertDialog
			// both show UI.
			activity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					YgBasicAdapterBase channel = YgChannelAdapterFactory
							.getInstance().getBasicAdapter(activity);
					if (channel != null) {
						// When the adapter reports an exit, the wrapper destroys the SDK before
						// notifying the caller, so a caller that sees exit true finds the SDK
						// already torn down.
						Drateno4GameExitListener listener1 = new Drateno4GameExitListener() {
							
							@Override
							public void onGameExit(boolean exit) {
								if (exit) {
									destroy();
								}
								if(listener != null){
									listener.onGameExit(exit);
								}
							}
						};
						channel.exitGame(activity, listener1);
					} else {
						// The fallback dialog receives the caller's listener directly, so destroy
						// is not called on this path.
						GameExitUtil.showExitConfirm(activity, null, null, listener);
					}
				}
			});
	}
	
	public interface Drateno4GameExitListener {
		public void onGameExit(boolean exit);
	}
	
	public static class GameExitUtil{
		
		private static final String EXIT_GAME_TITLE_TEXT_DEFAULT = "游戏退出";

		private static final String EXIT_GAME_MESSAGE_TEXT_DEFAULT = "你确定退出游戏吗？";

		private static final String EXIT_GAME_POSITIVE_BUTTON_TEXT_DEFAULT = "退出";

		private static final String EXIT_GAME_NEGATIVE_BUTON_TEXT_DEFAULT = "返回";
		
		public static void showExitConfirm(Activity activity, String title, String message,
				final Drateno4GameExitListener listener){
			AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
			//设置title & message
			if (title != null && title.length() != 0 || message != null && message.length() != 0) {
				dialog.setTitle(title);
				dialog.setMessage(message);
			} else {
				dialog.setTitle(EXIT_GAME_TITLE_TEXT_DEFAULT);
				dialog.setMessage(EXIT_GAME_MESSAGE_TEXT_DEFAULT);
			}

			//设置确定按钮
			dialog.setPositiveButton(EXIT_GAME_POSITIVE_BUTTON_TEXT_DEFAULT, 
				new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if(listener != null){
							listener.onGameExit(true);
						}
					}
				});

			//设置取消按钮
			dialog.setNegativeButton(EXIT_GAME_NEGATIVE_BUTON_TEXT_DEFAULT,
						new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								if(listener != null){
									listener.onGameExit(false);
								}
							}
						});
			// Cancelling with the back key or an outside touch reports false, the same as the
			// negative button, so a cancel counts as staying in the game.
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				
				@Override
				public void onCancel(DialogInterface dialog) {
					if(listener != null){
						listener.onGameExit(false);
					}
				}
			});
			dialog.show();
		}
	}

	/**
	 * 是否支持背景音乐
	 * @param isAvailable
	 */
	public void setMusicAvailability(boolean isAvailable){
		mStartMusicUtil.setMusicAvailability(isAvailable);
	}
	
	/**
	 * 是否支持背景音乐
	 * 
	 * @param activity
	 * @return
	 */
	public boolean isMusicAvailable(Activity activity) {
		YgBasicAdapterBase channel = YgChannelAdapterFactory.getInstance().getBasicAdapter(
				activity);
		// Without a channel adapter the music is reported off.
		return channel != null && channel.isMusic();
	}
	
	/**
	 * 获取渠道名称
	 * -------------------------建议使用getPayChannelName（获取支付渠道名称）或getPublishChannelName（获取发布渠道名称）-------------------------
	 */
	public String getChannelName(Context context) {
		// Returns the pay channel name, not the publish channel name.
		return getPayChannelName(context);
	}
	
	/**
	 * 获取支付渠道名称
	 * @param context
	 * @return
	 */
	public String getPayChannelName(Context context){
		return YgChannelAdapterFactory.getInstance().getPayChannelName(context);
	}

	/**
	 * 获取发布渠道名称
	 * @param context
	 * @return
	 */
	public String getPublishChannelName(Context context){
		return YgBuild.getPublishChannelName(context);
	}

	/**
	 * 取得当前渠道的adapter
	 * @param context
	 * @return
	 */
	public YgBasicAdapterBase getCurBasicAdapter(Context context) {
		return YgChannelAdapterFactory.getInstance().getBasicAdapter(context);
	}
	
	@Override
	public void destroyInstance() {
		instance = null;
	}
	
}
