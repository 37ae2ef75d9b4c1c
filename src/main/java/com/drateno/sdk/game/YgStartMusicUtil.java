package com.drateno.sdk.game;

/**
 * Keeps whether the game's background music is available.
 */
public class YgStartMusicUtil {

	/**
	 * False until setMusicAvailability is first called.
	 */
	private boolean isMusicAvailable;

	public void setMusicAvailability(boolean isAvailable) {
		isMusicAvailable = isAvailable;
	}
}
