/*
 * Maps four community calls onto the GameCommunity launchers. The rank page ignores mode and
 * always opens the leaderboards, and every other call keeps the base's empty default.
 */
package com.drateno.sdk.game.community;

import android.app.Activity;

import cn.emagsoftware.gamecommunity.api.GameCommunity;

/**
 * Opens the pages of the CMCC game community, which YgBasicAdapterCMCC starts and exits.
 */
public class YgCommunityAdapterCMCC extends YgCommunityAdapterBase {

	@Override
	public void showCommunity(Activity context) {
		GameCommunity.launchGameCommunity(context);
	}

	@Override
	public void showRankPage(Activity context, String mode) {
		GameCommunity.launchLeaderboards(context);
	}

	@Override
	public void showFriendPage(Activity context) {
		GameCommunity.launchFriends(context);
	}

	@Override
	public void showAchievementPage(Activity context) {
		GameCommunity.launchAchievements(context);
	}
}
