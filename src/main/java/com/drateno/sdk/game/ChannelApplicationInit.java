/*
 * Decides at application start whether the cmcc pay channel is configured and, only if so, loads
 * the native library "megjb". The decision reads the raw properties resource
 * "drateno_4_game_common_config", found through RR.raw. channelApplicationInit is the entry point
 * and is called from Drateno4GameApplicaton.onCreate.
 */
package com.drateno.sdk.game;

import android.content.Context;
import android.util.Log;

import com.lorbeto.share.android.utils.RR;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ChannelApplicationInit {
	
	public static void channelApplicationInit(Context context) {
		
		//非凡SDK初始化
		init_cmcc(context);
		
	}
	
    /**
     * An explicit payChannelName wins and must equal "cmcc" exactly. Only when that key is absent
     * is usePayChannels searched as a substring, so "alipay,cmcc" gives true. If loading fails,
     * the properties stay empty and the result is false.
     */
    private static boolean supportCmccPay(Context context) {
        boolean result = false;
        
        Properties properties = new Properties();
        try {
            InputStream inputStream = context.getResources().openRawResource(RR.raw(context,"drateno_4_game_common_config"));
            try {
                properties.load(inputStream);
            } finally {
                inputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        String channelName = properties.getProperty("payChannelName");
        if (channelName != null) {
            if (channelName.equals("cmcc")) {
                result = true;
            } else {
                result = false;
            }
        } else {
            String usePayChannels = properties.getProperty("usePayChannels","");
            if (usePayChannels != null && usePayChannels.indexOf("cmcc") != -1) {
                result = true;
            } else {
                result = false;
            }
        }
        return result;
    }
	
	private static void init_cmcc(Context context) {
		if (supportCmccPay(context)) {
			Log.e("CMCC", "CMCC SO BEFORE");
			System.loadLibrary("megjb");
			Log.e("CMCC", "CMCC SO AFTER");
		}
	}

}
