package com.egame.sdk.control;

/**
 * Stand-in for China Telecom's game community challenge callback.
 */
public interface OnChallengeListener {
	void OnChallengeStart(int pkType, int pkId);
}
