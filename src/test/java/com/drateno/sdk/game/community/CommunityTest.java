/*
 * Checks the Telecom community adapter on a 46003 SIM with the Telecom channel injected. A
 * challenge started through EGame reaches the game's listener as "ready". Reporting the challenge
 * over passes its id and result to EGame, and the listener hears the finish once. An achievement
 * name is then sent to EGame as its configured numeric id.
 */
package com.drateno.sdk.game.community;

import static com.drateno.AppTestSupport.phone;
import static com.drateno.AppTestSupport.startMain;
import static com.drateno.AppTestSupport.useChannel;
import static org.junit.Assert.assertEquals;

import com.drateno.sdk.game.Drateno4GameChallengeListener;
import com.drateno.sdk.game.channel.YgChannelAdapterFactory;
import com.drateno.sdk.game.channel.YgChannelAdapterTelecom;
import com.egame.sdk.control.EGame;
import com.hg.android.cocos2dx.hgext.Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommunityTest {

	@Test
	public void telecomChallengeReachesTheGameOnceAndAchievementsSendTheConfiguredId() throws Exception {
		phone("46003");
		useChannel(new YgChannelAdapterTelecom());
		Main main = startMain();
		YgCommunityAdapterBase community = YgChannelAdapterFactory.getInstance().getCommunityAdapter(main);
		final List<String> heard = new ArrayList<String>();
		community.setChallengeListener(new Drateno4GameChallengeListener() {
			public void onChallengeReady(String challengeName, String challengeData) {
				heard.add("ready");
			}

			public void onChallengeFinished(boolean isSuccess, String challengeData, int result) {
				heard.add("finished " + isSuccess + " " + result);
			}
		});
		EGame.startChallenge(2, 7);
		community.notifyChallengeOver(main, null, 1);
		// 7 is the second argument given to startChallenge and 1 is the reported result.
		assertEquals("challengeOver 7 1", EGame.lastCall);
		// The second report, with result 0, adds nothing, so the listener hears only one finish.
		community.notifyChallengeOver(main, null, 0);
		assertEquals(Arrays.asList("ready", "finished true 1"), heard);

		community.openAchievement(main, "first_town");
		// "first_town" goes out as 101, taken from the community config.
		assertEquals("achieve 101", EGame.lastCall);
	}
}
