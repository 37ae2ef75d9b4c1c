package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the Unity player: the activity Unity runs in, and the message call into the
 * game's scripts, which logs and keeps the last message.
 */
public class UnityPlayer {
	public static Activity currentActivity;
	public static String lastMessage;

	/**
	 * Only logged here, unlike Unity, which calls methodName on the GameObject named objName.
	 */
	public static void UnitySendMessage(String objName, String methodName, String message) {
		lastMessage = objName + "." + methodName + " " + message;
		Log.i("UnityPlayer", lastMessage);
	}
}
