/*
 * Callbacks a community challenge makes when it is ready and when it finishes.
 */
package com.drateno.sdk.game;

public interface Drateno4GameChallengeListener {
	void onChallengeReady(String challengeName, String challengeData);

	void onChallengeFinished(boolean isSuccess, String challengeData, int result);
}
