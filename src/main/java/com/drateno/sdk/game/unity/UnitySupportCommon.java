package com.drateno.sdk.game.unity;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

/**
 * What the Unity bridges share: Unity's current activity and its message call.
 */
public class UnitySupportCommon {

	public static Activity getCurrentActivity() {
		return UnityPlayer.currentActivity;
	}

	/**
	 * Unity calls the named object's method with the message as its one string argument.
	 */
	public static void unitySendMessage(String objName, String methodName, String message) {
		UnityPlayer.UnitySendMessage(objName, methodName, message);
	}
}
