/*
 * Gives every community page and action an empty default, so a channel subclass overrides only
 * what its community SDK offers and every other call does nothing. The one call with a body,
 * getAchieveId, maps a game's achievement name to the channel's id through the pay channel's XML
 * community config, which Xml2Json parses into nested JSON.
 */
package com.drateno.sdk.game.community;

import android.app.Activity;

import com.lorbeto.share.android.utils.RR;
import com.lorbeto.share.android.utils.YLog;
import com.lorbeto.share.utils.Xml2Json;
import com.drateno.sdk.game.Drateno4GameBasic;
import com.drateno.sdk.game.Drateno4GameChallengeListener;

import org.json.JSONObject;

/**
 * Base for community adapters; a channel overrides the pages its community SDK has.
 */
public abstract class YgCommunityAdapterBase {

	private final static String TAG = "YgCommunityAdapterBase";

	public static final String COMMUNITY_CONFIG_FILE_NAME_PREFIX = "drateno_4_game_community_config_";

	public void showCommunity(Activity context) {
	}

	public void showPKPage(Activity context) {
	}

	public void showRankPage(Activity context, String mode) {
	}

	public void showFriendPage(Activity context) {
	}

	public void showAchievementPage(Activity context) {
	}

	public void showCirclePage(Activity context) {
	}

	public void submitScore(Activity context, String mode, int score) {
	}

	public void openAchievement(Activity context, String achive) {
	}

	public void showMoreGamesPage(Activity context) {
	}

	public void showRecommendGamePage(Activity context) {
	}

	public void setChallengeListener(Drateno4GameChallengeListener challengeListener) {
	}

	public void notifyChallengeStart(Activity context, String challengeName) {
	}

	public void notifyChallengeOver(Activity context, String challengeData, int result) {
	}

	/**
	 * The channel's id for a game achievement, from the achievement node of the pay channel's
	 * community config; null when it has none.
	 */
	public String getAchieveId(Activity context, String achieve) {
		// Example: a pay channel named abc makes this read the raw resource
		// drateno_4_game_community_config_abc.
		String fileName = COMMUNITY_CONFIG_FILE_NAME_PREFIX
				+ Drateno4GameBasic.getInstance().getPayChannelName(context);
		// RR.raw gives 0 for a missing resource, and getJsonFromXml then returns null, which the
		// next line treats the same as a missing achievement node.
		JSONObject config = Xml2Json.getJsonFromXml(context, RR.raw(context, fileName));
		JSONObject achievements = config != null ? config.optJSONObject("achievement") : null;
		if (achievements == null) {
			YLog.e(TAG, "achievement node in " + fileName + " not find");
			return null;
		}
		// The null fallback makes an achievement absent from the node return null instead of an
		// empty string.
		return achievements.optString(achieve, null);
	}
}
