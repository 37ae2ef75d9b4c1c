package com.drateno.sdk.game;

import android.content.Context;

import com.lorbeto.share.android.utils.RR;
import com.lorbeto.share.utils.PropertiesUtils;

import java.util.Properties;

/**
 * The SMS pay and community switches of the publish channel's basic config. As with
 * supportUmeng, only the exact value "false" turns a feature off.
 */
public class Yg1FeatureChecker {

	private static Yg1FeatureChecker instance;

	/**
	 * Both default to true, which stands when the config resource is missing or unreadable.
	 */
	private boolean isSupportSmsPay = true;
	private boolean isSupportCommuntiy = true;

	/**
	 * The config is read only when the instance is first built.
	 */
	public static Yg1FeatureChecker getInstance(Context context) {
		if (instance == null) {
			instance = new Yg1FeatureChecker(context);
		}
		return instance;
	}

	private Yg1FeatureChecker(Context context) {
		// Without a publish channel name the resource name ends in the text "null".
		Properties properties = PropertiesUtils.getPropertiesFromRaw(context,
				RR.raw(context, YgBuild.getBaseConfigFileName(context)));
		if (properties != null) {
			// The match is case-sensitive: a missing key, "False" or "no" all leave the feature
			// on.
			isSupportSmsPay = !"false".equals(properties.getProperty("supportSmsPay"));
			isSupportCommuntiy = !"false".equals(properties.getProperty("supportCommunity"));
		}
	}

	public boolean isSupportSmsPay() {
		return isSupportSmsPay;
	}

	public boolean isSupportCommuntiy() {
		return isSupportCommuntiy;
	}
}
