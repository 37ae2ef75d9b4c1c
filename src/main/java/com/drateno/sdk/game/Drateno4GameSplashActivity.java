/*
 * Runs the splash as a small state machine: curShowIndex moves through 0, 1 and 2, and each
 * startLoop call handles the current step and advances the index. A shown logo ends by asking
 * ShowListener to post msg_what_loop after a delay, and the handler answers every message by
 * calling startLoop again. A disabled step recurses at once. The basic config is re-read from raw
 * resources at every step, and a missing config halts the sequence on the black screen.
 */
package com.drateno.sdk.game;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

import com.lorbeto.share.android.utils.RR;
import com.lorbeto.share.android.utils.YLog;
import com.lorbeto.share.utils.PropertiesUtils;
import com.drateno.sdk.game.channel.YgChannelAdapterFactory;
import com.drateno.sdk.game.instance.manage.YgInstanceManage;

import java.util.Properties;

/**
 * Shows an optional channel logo, then an optional Drateno logo, then opens the configured main
 * activity; each step is driven by a delayed handler message.
 */
public class Drateno4GameSplashActivity extends Activity{

	private final static String TAG="Yodo14GameSplashActivity";

	private static final int msg_what_loop=0;
	private static final int msg_what_goMainActivity=1;
	private static final int show_index_show_channel_logo=0;
	private static final int show_index_show_drateno_logo=1;
	private static final int show_index_go_mainactivity=2;
	private static final int what_go_run=0;
	private static final int what_show_channel_logo=1;
	private static final int what_show_drateno_logo=2;
	
	private Handler myHandler;
	private ShowListener showListener;
	private RelativeLayout layout;
	private int curShowIndex=0;
	/**
	 * Set only by a subclass override of setIsFromCmccPay, which runs after init and before
	 * startLoop; the base hook leaves it false.
	 */
	protected boolean isFromCmccPay=false;
	
	public interface ShowListener{
		public void showChannelLogoFinish();
		public void showYodo1LogoFinish(boolean needDelayed);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		layout = new RelativeLayout(this);
		layout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		layout.setBackgroundColor(Color.BLACK);
		setContentView(layout);
		// Any SDK singleton left from an earlier run is torn down through destroy before the
		// sequence starts. The flag is then cleared so that onPause forwards to the channel
		// adapter again.
		if (!Drateno4GameBasic.isDestroyed()) {
			Drateno4GameBasic.getInstance().destroy();
		}
		YgInstanceManage.isSdkDestroyed = false;
		
		init();
		setIsFromCmccPay();
		if(isFromCmccPay){
			// Starting at the Drateno logo skips the channel logo step.
			curShowIndex=show_index_show_drateno_logo;
		}
		
		startLoop();
	}
	
	protected void setIsFromCmccPay(){
		
	}
	
	/**
	 * 初始化
	 */
	private void init(){
		showListener=new ShowListener() {
			@Override
			public void showYodo1LogoFinish(boolean needDelayed) {
				if(Drateno4GameSplashActivity.this.isFromCmccPay){
					// needDelayed is true only when called from showCmccIniting, which happens
					// when the Drateno logo is disabled on the cmcc path.
					if(needDelayed){
						//这个必须等很长时间
						int version = 0;
						if (Build.VERSION.SDK != null || Build.VERSION.SDK.equals("")) {
							version = Integer.parseInt(Build.VERSION.SDK);
						}
						// Devices at API level 10 or lower wait 2300 ms before the next step;
						// newer ones wait 100 ms.
						if(version <= 10){
							myHandler.sendEmptyMessageDelayed(msg_what_loop, 2300);
						}else{
							myHandler.sendEmptyMessageDelayed(msg_what_loop, 100);
						}
					}else{
						myHandler.sendEmptyMessageDelayed(msg_what_loop, 1300);
					}
				}else{
					myHandler.sendEmptyMessageDelayed(msg_what_loop, 1300);
				}
			}
			
			@Override
			public void showChannelLogoFinish() {
				myHandler.sendEmptyMessageDelayed(msg_what_loop, 1300);
			}
		};
		createHandler();
	}
	
	private void startLoop(){
		// Example with showChannelLogo true, showYodo1Logo false and no cmcc: step 0 shows the
		// channel logo and posts a 1300 ms message. Step 1 is then skipped by recursion and step 2
		// opens the main activity, about 1.3 s after launch.
		ConfigInfo config=getConfigInfo();
		if(config == null){
			return;
		}else{
			if(curShowIndex == show_index_show_channel_logo){
				curShowIndex++;
				if(config.showChannelLogo){
					showChannelLogo();
				}else{
					//顺序执行，如果传递过来的boolean值不对
					startLoop();
				}
			}else if(curShowIndex == show_index_show_drateno_logo){
				curShowIndex++;
				if(config.showYodo1Logo){
					showYodo1Logo();
				}else{
					//顺序执行，如果传递过来的boolean值不对
					if(isFromCmccPay){
						// With the Drateno logo disabled, this path still posts a delayed step,
						// using the longer cmcc wait.
						showCmccIniting();
					}else{
						startLoop();
					}
				}
			}else{
				curShowIndex++;
				goMainActivity();
			}
		}
	}
	
	private void createHandler(){
		// Created with the no-argument constructor during onCreate, so it is tied to the main
		// thread's looper and startLoop runs there; the message's what value is ignored.
		myHandler=new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				startLoop();
			}
		};
	}
	
	/**
	 * 跳转至游戏的activity
	 */
	private void goMainActivity(){
		ConfigInfo config=getConfigInfo();
		
		if (config != null) {
			if (config.mainClassName != null && config.mainClassName.length() > 0)
			{
				Intent intent = new Intent();
				intent.setClassName(this,config.mainClassName);
				startActivity(intent);
				// Calling overridePendingTransition right after finish removes the transition
				// animation between the splash and the game.
				finish();
				clearAnimation();
				return;
			}
			// Without a non-empty class name, the splash stays on screen and only logs.
			YLog.e(TAG,"mainClassName===="+config.mainClassName);
		}
		YLog.e(TAG, "goMainActivity failed");
	}
	
	/**
	 * 清除Activity动画效果
	 */
	private void clearAnimation(){
		if (Integer.parseInt(Build.VERSION.SDK) >= 5) {
			overridePendingTransition(0, 0);
		}else{
			YLog.w(TAG, "device os version level < 5,do not clear activity transition animation");
		}
	}
	
	/**
	 * 显示渠道logo
	 */
	private void showChannelLogo(){
		String logoName;
		//渠道未自行显示logo时显示默认的渠道logo
		if(YgChannelAdapterFactory.getInstance().isSpecificPayChannelId()){
			// When the adapter returns true it draws its own logo, and the sequence continues only
			// if the adapter calls showChannelLogoFinish on the listener passed in.
			if(!YgChannelAdapterFactory.getInstance().getCurChannelAdapter(this)
					.showChannelLogo(this, layout, showListener)){
				logoName=Drateno4GameBasic.getInstance().getChannelName(this);
				showChannelLogo_(logoName);
			}
		}else{
			logoName=YgBuild.getPublishChannelName(this);
			showChannelLogo_(logoName);
		}
	}
	
	/**
	 * 显示渠道Logo
	 * @param logoName
	 */
	private void showChannelLogo_(String logoName){
		layout.setBackgroundColor(Color.WHITE);
		ImageView imageview=new ImageView(this);
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		imageview.setLayoutParams(params);
		imageview.setScaleType(ScaleType.FIT_XY);
		// With a channel name of "abc", the drawable looked up is "drateno_4_game_logo_abc".
		logoName = "drateno_4_game_logo_" + logoName;
		int resId = RR.drawable(this, logoName);
		YLog.i(TAG, "logoName==="+logoName+",resId==="+resId);
		imageview.setImageResource(resId);
		layout.addView(imageview);
		
		showListener.showChannelLogoFinish();
	}
	/**
	 * 显示Yodo1 LOGO    
	 */
	private void showYodo1Logo(){
		// This local layout shadows the field and is added on top of the activity's root layout
		// below.
		RelativeLayout layout = new RelativeLayout(this);
		layout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		String publichChannel=YgBuild.getPublishChannelName(this);
		publichChannel = "yodo1_4_game_logo_replaceyodo1_" + publichChannel;
		
		int resId = RR.drawable(this, publichChannel);
		// A channel-specific replacement drawable is used when the lookup yields a positive id;
		// otherwise a splash bitmap is generated by Drateno4GameUtils.
		if (resId > 0) {
			layout.setBackgroundResource(resId);
		} else {
			//替换成yodo1 logo
			layout.setBackgroundDrawable(new BitmapDrawable(Drateno4GameUtils.createYodo1Splash(this)));
		}
		
		this.layout.addView(layout);
		showListener.showYodo1LogoFinish(false);
	}

	/**
	 * 展示非凡初始化
	 */
	private void showCmccIniting(){
		showListener.showYodo1LogoFinish(true);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing pending messages keeps a delayed startLoop from firing after the activity is
		// gone.
		myHandler.removeCallbacksAndMessages(null);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		YLog.i(TAG, "Drateno4GameSplashActivity onResume");
		// Registers the splash as the SDK's current activity, which also resumes analytics and,
		// when one exists, the channel adapter.
		Drateno4GameBasic.getInstance().onResume(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed, so it cannot close the splash.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 获取发布渠道的basic_config配置
	 */
	private Properties getBasicConfig(){
		Properties properties=null;
		String publishChannelName = YgBuild.getPublishChannelName(this);
		int basicConfigId = RR.raw(this,
				"drateno_4_game_basic_config_" + publishChannelName);
		// A null result here makes getConfigInfo return null, which halts startLoop.
		if (basicConfigId > 0) {
			properties = PropertiesUtils.getPropertiesFromRaw(this,
					basicConfigId);
		}else{
			YLog.e(TAG, "CommonJson is null");
		}
		return properties;
	}
	
	/**
	 * 获取启动界面配置信息
	 * @return
	 */
	private ConfigInfo getConfigInfo(){
		ConfigInfo configInfo=null;
		Properties prop=getBasicConfig();
		
		if(prop != null){
			String mainClassName = prop.getProperty("mainClassName");
			String showChannelLogo = prop.getProperty("showChannelLogo");
			String showYodo1Logo = prop.getProperty("showYodo1Logo");
			
			if(mainClassName != null){
				// Each call also stores the class name in the SDK singleton, so
				// getMainActivityName is already set at the first step.
				Drateno4GameBasic.getInstance().setMainActivityName(mainClassName);
			}
			
			configInfo=new ConfigInfo();
			configInfo.mainClassName=mainClassName;
			// Boolean.parseBoolean yields true only for "true" in any letter case, so a missing
			// key gives false and that logo step is skipped.
			configInfo.showChannelLogo=Boolean.parseBoolean(showChannelLogo);
			configInfo.showYodo1Logo=Boolean.parseBoolean(showYodo1Logo);
		}
		
		return configInfo;
	}
	
	class ConfigInfo{
		boolean showChannelLogo;
		boolean showYodo1Logo;
		String mainClassName;
	}

}
