package com.drateno.sdk.game.instance.manage;

/**
 * A singleton that YgInstanceManage clears when the SDK is destroyed.
 */
public interface YgIinstanceManage {
	/**
	 * Drops the implementer's singleton state when the registry is cleared.
	 */
	void destroyInstance();
}
