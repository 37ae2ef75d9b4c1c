/*
 * Maps the community calls onto EGame, calling EGame.init with the current activity before each
 * EGame call. Challenge handling spans two calls: the listener registered by setChallengeListener
 * stores the pk type and id and raises isChallenging. notifyChallengeOver later uses that state to
 * report the result once, then clears the flag. The friend, achievement, circle and
 * challenge-start methods are left empty.
 */
package com.drateno.sdk.game.community;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.egame.sdk.control.EGame;
import com.egame.sdk.control.OnChallengeListener;
import com.egame.utils.common.L;
import com.drateno.sdk.game.Yg1FeatureChecker;
import com.drateno.sdk.game.Drateno4GameChallengeListener;

public class YgCommunityAdapterTelecom extends YgCommunityAdapterBase {
	private Drateno4GameChallengeListener mChallengeListener;
	private boolean isChallenging = false;
	private int mPkType;
	private int mPkId;
	
	@Override
	public void showCommunity(Activity context) {
		L.DEBUG=true;  
		EGame.init(context);
		EGame.startEGame();
	}

	@Override
	public void showPKPage(Activity context) {
		EGame.init(context);
		EGame.enterPk();
	}

	@Override
	public void showRankPage(Activity context, String mode) {
		// 查看排行榜
		EGame.init(context);
		EGame.viewRankList();
	}

	@Override
	public void showFriendPage(Activity context) {
	}

	@Override
	public void showAchievementPage(Activity context) {
	}

	@Override
	public void showCirclePage(Activity context) {
		// 朋友圈无对应
	}

	@Override
	public void submitScore(Activity context, String mode, int score) {
		// 提交成绩
		EGame.init(context);
		EGame.submitScore(score);
	}

	@Override
	public void openAchievement(Activity context, String achive) {
		// 解锁成就
		String achieveId = getAchieveId(context,achive);
		// The id returned by getAchieveId must be a decimal integer string; otherwise parseInt
		// throws NumberFormatException before EGame is initialised.
		int telecomAchieveId = Integer.parseInt(achieveId);
		EGame.init(context);
		EGame.achieve(telecomAchieveId , true);
	}

	@Override
	public void showMoreGamesPage(Activity context) {
		// When the feature checker reports no community support, the page opens in a browser
		// through startWebPage instead of EGame.
		if(Yg1FeatureChecker.getInstance(context).isSupportCommuntiy()){
			EGame.init(context);
			EGame.viewMoreDeveloperGame();
		}else{
			startWebPage(context,"http://wapgame.189.cn/c/index.html?CAF=20110041");
		}
	}
	
	/**
	 * Builds an ACTION_VIEW intent for the URL; startActivity throws ActivityNotFoundException if
	 * no app on the device handles the link.
	 */
	private void startWebPage(Activity context,String url) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		Uri content_url = Uri.parse(url);
		intent.setData(content_url);
		context.startActivity(intent);
	}

	@Override
	public void showRecommendGamePage(Activity context) {
		EGame.init(context);
		EGame.viewMoreGame();
	}

	@Override
	public void setChallengeListener(
			Drateno4GameChallengeListener challengeListener) {
		mChallengeListener = challengeListener;
		EGame.setOnChallengeListener(new OnChallengeListener() {
			public void OnChallengeStart(int pkType , int pkId) {
				// The stored type and id are read later by notifyChallengeOver to pick which EGame
				// report call to make.
				mPkType = pkType;
				mPkId = pkId;
				mChallengeListener.onChallengeReady(null,null);
				isChallenging = true;
			}
		});
	}

	@Override
	public void notifyChallengeStart(Activity context, String challengeName) {
	}

	@Override
	public void notifyChallengeOver(Activity context, String challengeData,
			int result) {
		// The flag makes reporting happen at most once per started challenge; a second call
		// without a new start does nothing.
		if(isChallenging){
			isChallenging = false;
			// Type 1 reports through pkOver with only the result; type 2 also needs the stored pk
			// id; any other type skips reporting but still notifies the listener.
			switch (mPkType) {
			case 1:
				// PK上报
				EGame.pkOver(String.valueOf(result));
				break;
			case 2:
				EGame.challengeOver(mPkId,String.valueOf(result));
				break;
			default:
				break;
			}
			if(mChallengeListener != null){
				mChallengeListener.onChallengeFinished(true, null, result);
			}
		}
	}

}
