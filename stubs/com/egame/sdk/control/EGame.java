package com.egame.sdk.control;

import android.content.Context;

/**
 * Stand-in for China Telecom's game community SDK. It shows no pages and reaches no server: it
 * keeps the last call it was given, and starts a challenge when the player accepts one.
 */
public class EGame {
	private static OnChallengeListener challengeListener;
	public static Context context;
	public static String lastCall;

	public static void init(Context ctx) {
		context = ctx;
	}

	public static void setOnChallengeListener(OnChallengeListener listener) {
		challengeListener = listener;
	}

	/** The player accepted a pk (type 1) or a challenge (type 2) in the community pages. */
	public static void startChallenge(int pkType, int pkId) {
		if (challengeListener != null) {
			challengeListener.OnChallengeStart(pkType, pkId);
		}
	}

	public static void startEGame() {
		lastCall = "startEGame";
	}

	public static void enterPk() {
		lastCall = "enterPk";
	}

	public static void viewRankList() {
		lastCall = "viewRankList";
	}

	public static void viewMoreDeveloperGame() {
		lastCall = "viewMoreDeveloperGame";
	}

	public static void viewMoreGame() {
		lastCall = "viewMoreGame";
	}

	public static void submitScore(int score) {
		lastCall = "submitScore " + score;
	}

	public static void achieve(int achieveId, boolean unlocked) {
		lastCall = "achieve " + achieveId;
	}

	public static void pkOver(String result) {
		lastCall = "pkOver " + result;
	}

	public static void challengeOver(int pkId, String result) {
		lastCall = "challengeOver " + pkId + " " + result;
	}
}
