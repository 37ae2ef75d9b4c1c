/*
 * Application subclass that keeps the application context in a static field for the SDK and reads
 * the supportUmeng flag before channel initialisation. onCreate stores the context, then init
 * reads the flag from the base config, then ChannelApplicationInit may load the cmcc native
 * library. From that point on, getContext returns a usable context.
 */
package com.drateno.sdk.game;

import android.app.Application;
import android.content.Context;

import com.lorbeto.share.android.utils.RR;
import com.lorbeto.share.android.utils.YLog;
import com.lorbeto.share.utils.PropertiesUtils;

import java.util.Properties;

public class Drateno4GameApplicaton extends Application{
	
	private final static String TAG="Yodo14GameApplicaton";
	private static Context mContext;
	/**
	 * Defaults to true. Only the exact value "false" in the base config clears it, and nothing
	 * sets it back.
	 */
	private static boolean isSupportUmeng =true;
	
	@Override
	public void onCreate() {
		super.onCreate();
		YLog.i(TAG,"Drateno4GameApplicaton onCreate");
        mContext = this;
        
        init(this);
        
        // channel
        ChannelApplicationInit.channelApplicationInit(mContext);
	}
	
	public static void init(Application application){
		if(application == null){
			YLog.e("CMCC", "Drateno4GameApplicaton init fail,application can't be null ");
		}else{
			mContext = application;
		}
		// With a null application, the previous mContext is kept and the config is still read
		// through it.
		getUmengConfig();
	}
	
	public static Context getContext(){
		if(mContext == null){
			YLog.e("CMCC", "context is null,Please call init method in your application ");
		}
		return mContext;
	}
	
	public static boolean isSupportUmeng(){
		return isSupportUmeng;
	}
	
	private static void getUmengConfig() {
		Properties properties = PropertiesUtils.getPropertiesFromRaw(
				mContext, RR.raw(mContext,YgBuild.getBaseConfigFileName(mContext)));
		if(properties != null){
			String temp = properties.getProperty("supportUmeng");
			if(temp != null && temp.equals("false")){
				isSupportUmeng = false;
			}
		}
	}

}
