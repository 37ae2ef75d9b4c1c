package com.drateno.sdk.game.instance.manage;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Registry of the SDK's singletons; destroyInstance clears them all at once.
 */
public class YgInstanceManage {

	/** Set by destroyInstance; the splash clears it when the SDK starts again. */
	public static boolean isSdkDestroyed = false;

	private static YgInstanceManage instance;

	/**
	 * Linked map, so instances are destroyed in registration order; adding a name again replaces
	 * the entry but keeps its first position.
	 */
	private Map<String, YgIinstanceManage> mInstances = new LinkedHashMap<String, YgIinstanceManage>();

	public static YgInstanceManage getInstance() {
		if (instance == null) {
			instance = new YgInstanceManage();
		}
		return instance;
	}

	public void addManage(String name, YgIinstanceManage manage) {
		mInstances.put(name, manage);
	}

	public void destroyInstance() {
		for (YgIinstanceManage manage : mInstances.values()) {
			manage.destroyInstance();
		}
		mInstances.clear();
		// The registry drops itself too, so a later getInstance starts empty.
		instance = null;
		isSdkDestroyed = true;
	}
}
