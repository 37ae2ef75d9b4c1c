/*
 * Bridges Unity scripts to the SMS-sending service and reports each result back to a Unity object.
 * A Unity caller registers an object and method name with setSendSmsCallback, then calls sendSms,
 * which passes the current activity, number and text to Drateno4GameSendSms together with a new
 * listener. The listener reads the shared static struct only when the result arrives, sets code 0
 * for success or 1 for failure, and forwards it through UnitySupportCommon.unitySendMessage. If no
 * callback is registered at that moment, the result is dropped.
 */
package com.drateno.sdk.game.unity;

import android.app.Activity;

import com.drateno.sdk.game.sendsms.Drateno4GameSendSms;
import com.drateno.sdk.game.sendsms.Drateno4GameSendSmsListener;

public class UnitySupportSendSms {

	/**
	 * 存放短信回调接口信息
	 */
	private static UnityMessageStruct sendSmsMessageStruct;

	/**
	 * U3D调用发送短信接口
	 * @param phoneNum 电话号码
	 * @param content  短信内容
	 */
	public static void sendSms(String phoneNum, String content) {
		// The activity comes from the Unity side on each call rather than being cached here.
		Activity activity = UnitySupportCommon.getCurrentActivity();
		// A fresh listener is built for every send, but all listeners share the same static
		// callback struct.
		Drateno4GameSendSms.getInstance().sendSms(activity, phoneNum, content, createSendSmsListener());
	}

	/**
	 * 设置回调函数，当设置空的函数名时，设置为null
	 * @param objName 回调的对象名称
	 * @param methodName 回调的函数名称
	 */
	public static void setSendSmsCallback(String objName, String methodName) {
		// A null or empty method name clears the callback, so later results are not forwarded; the
		// object name is not checked.
		if(methodName == null || methodName.length() == 0) {
			sendSmsMessageStruct = null;
		}
		else {
			sendSmsMessageStruct = new UnityMessageStruct(objName, methodName);
		}
	}

	/**
	 * Builds the listener that turns the boolean send result into a Unity message: true sends what
	 * 0, and false sends what 1.
	 */
	private static Drateno4GameSendSmsListener createSendSmsListener() {
		Drateno4GameSendSmsListener listener = new Drateno4GameSendSmsListener() {
			@Override
			public void callback(boolean statue) {
				if (statue) {
					// The struct is read when the callback fires, so a registration made or
					// cleared after sendSms still decides where the result goes.
					if (sendSmsMessageStruct != null){
						sendSmsMessageStruct.setWhat(0);
						sendSmsMessageStruct.setMsg("短信发送成功！");
						UnitySupportCommon.unitySendMessage(sendSmsMessageStruct.getObjName(), sendSmsMessageStruct.getMethodName(), sendSmsMessageStruct.getMessage());
					}
				}else {
					if (sendSmsMessageStruct != null){
						sendSmsMessageStruct.setWhat(1);
						sendSmsMessageStruct.setMsg("短信发送失败！");
						UnitySupportCommon.unitySendMessage(sendSmsMessageStruct.getObjName(), sendSmsMessageStruct.getMethodName(), sendSmsMessageStruct.getMessage());
					}
				}
			}
		};
		
		return listener;
	}
}
