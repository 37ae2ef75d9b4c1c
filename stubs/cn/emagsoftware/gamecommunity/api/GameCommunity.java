package cn.emagsoftware.gamecommunity.api;

import android.app.Activity;

/**
 * Stand-in for China Mobile's game community SDK. It shows no pages: it keeps which page was
 * asked for last.
 */
public class GameCommunity {
	public static boolean initialized = false;
	public static String lastPage;

	public static void initializeSDK(Activity activity, String appName, String key, String secret,
			String appId, String packageName) {
		initialized = true;
	}

	public static void clearChallengeState() {
	}

	public static void exit() {
		initialized = false;
	}

	public static void launchGameCommunity(Activity activity) {
		lastPage = "community";
	}

	public static void launchLeaderboards(Activity activity) {
		lastPage = "leaderboards";
	}

	public static void launchFriends(Activity activity) {
		lastPage = "friends";
	}

	public static void launchAchievements(Activity activity) {
		lastPage = "achievements";
	}
}
