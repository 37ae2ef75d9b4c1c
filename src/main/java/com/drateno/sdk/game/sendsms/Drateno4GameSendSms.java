/*
 * Sends a text SMS after the user confirms it. The flow goes from a confirmation dialog to a
 * SIM-presence check, then to SmsManager. A broadcast receiver counts the per-part send results
 * and calls the listener once with the overall outcome. One lazily created instance is shared, and
 * each send replaces the stored receiver.
 */
package com.drateno.sdk.game.sendsms;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import java.util.List;

public class Drateno4GameSendSms {

	private String SENT_SMS_ACTION = "SENT_SMS_ACTION";
	private String DELIVERED_SMS_ACTION = "DELIVERED_SMS_ACTION";
	
	private static Drateno4GameSendSms mInstance;
	
	/**
	 * Creates the single instance on the first call and returns that same instance afterwards.
	 */
	public static Drateno4GameSendSms getInstance() {
		if (mInstance == null) {
			mInstance = new Drateno4GameSendSms();
		}
		return mInstance;
	}
	/**
	 * 用户确认后通过SmsManager发送短信
	 */
	public void sendSms(final Context context, final String phoneNumber, final String content, final Drateno4GameSendSmsListener listener) {
		new AlertDialog.Builder(context).setMessage("确认发送短信吗？仅收取普通短信通讯费。").setPositiveButton("确认", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				simExist(context, dialog, phoneNumber, content, listener);
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).show();
	}

	/**
	 * 判断手机sim卡是否存在
	 * @param context
	 * @param dialog
	 */
	private void simExist(Context context, DialogInterface dialog, String phoneNumber, String content, Drateno4GameSendSmsListener listener) {
		//获取当前sim卡状态
		TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		// With no SIM, only a toast is shown and the confirmation dialog stays open, so the user
		// can retry or cancel.
		if(tm.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
			Toast.makeText(context, "服务不可用，目前无法发送信息！", 500).show();
		}else {
			sendSmsPrivate(context, phoneNumber, content, listener);
			// The dialog is dismissed after the send is started, not after the result arrives.
			dialog.dismiss();
		}
	}

	private BroadcastReceiver sentBR;
	
	/**
	 * 标准方法，操作sms
	 * @param context
	 * @param phoneNumber
	 */
	private void sendSmsPrivate(final Context context, final String phoneNumber, final String content, final Drateno4GameSendSmsListener listener) {
		Intent sentIntent = new Intent(SENT_SMS_ACTION);  
    	PendingIntent sentPI = PendingIntent.getBroadcast(context, 0, sentIntent, 0); 
    	
		// A one-element array lets the anonymous receiver decrement a counter that is still
		// updated after the receiver is created; the default of 1 covers a single-part message.
		final int[] partsLeft = {1};
		// The receiver unregisters itself once the last part is sent or a part fails.
		sentBR = new BroadcastReceiver() {
			
			@Override
			public void onReceive(Context context, Intent intent) {
				// Example with 3 parts: the first two OK results count down to 2 and then 1 and
				// return early. The third reaches 0, unregisters the receiver and reports true. A
				// non-OK result for any part falls through at once, unregisters and reports false.
				if (--partsLeft[0] > 0 && getResultCode() == Activity.RESULT_OK) {
					return;
				}
				context.unregisterReceiver(this);
				switch (getResultCode()) {
				case Activity.RESULT_OK:					
	            	if(listener != null) {
	            		listener.callback(true);
					}
					break;
				default:
	            	if(listener != null) {
	            		listener.callback(false);
					}
					break;
				}
			}
		};
		// Only a sender holding SEND_SMS, as this app does, can deliver a send result.
		context.registerReceiver(sentBR, new IntentFilter(SENT_SMS_ACTION), Manifest.permission.SEND_SMS, null);
		
		SmsManager sms = SmsManager.getDefault();  
    	// Longer than 70 chars, the single-part limit for UCS-2 text, the message is split; each
    	// part uses the same sentPI, so the receiver gets one result per part.
    	if(content.length() > 70) {  
            List<String> divideContents = sms.divideMessage(content);  
            // This must be set before the first sendTextMessage call, so that the first result is
            // counted against the real number of parts.
            partsLeft[0] = divideContents.size();
            for(String msg : divideContents) {  
                sms.sendTextMessage(phoneNumber, null, msg, sentPI, null);  
            }  
    	}else {
			sms.sendTextMessage(phoneNumber, null, content, sentPI, null);   
		}
	}
}
