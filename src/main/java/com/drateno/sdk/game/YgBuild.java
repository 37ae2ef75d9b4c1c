package com.drateno.sdk.game;

import android.content.Context;

import com.lorbeto.share.android.utils.RR;
import com.lorbeto.share.utils.PropertiesUtils;
import com.drateno.sdk.game.basic.YgBasicAdapterBase;

import java.util.Properties;

/**
 * This build's channel names, read from the common config raw resource.
 */
public class YgBuild {

	private static final String COMMON_CONFIG_FILE_NAME = "drateno_4_game_common_config";

	/**
	 * @return publishChannelName of the common config, null when it or the file is missing
	 */
	public static String getPublishChannelName(Context context) {
		// The file is read again on every call; nothing is cached.
		Properties properties = PropertiesUtils.getPropertiesFromRaw(context,
				RR.raw(context, COMMON_CONFIG_FILE_NAME));
		return properties != null ? properties.getProperty("publishChannelName") : null;
	}

	/**
	 * @return the name of the publish channel's basic config raw resource
	 */
	public static String getBaseConfigFileName(Context context) {
		// A null channel name is appended as the text "null".
		return YgBasicAdapterBase.BASIC_CONFIG_FILE_NAME_PREFIX + getPublishChannelName(context);
	}
}
