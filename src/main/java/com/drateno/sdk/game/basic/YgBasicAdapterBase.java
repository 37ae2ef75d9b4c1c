/*
 * Base adapter that connects the game to a carrier billing and community SDK. init reads the
 * SMS-pay and community switches from Yg1FeatureChecker. It then loads a per-channel raw
 * properties file for the main activity class name and the exit dialog text, and hands the same
 * Properties to subclasses through initOtherConfigInfo. The lifecycle hooks are empty defaults for
 * subclasses to extend. exitGame shows a plain confirm dialog, and onGameConfirmExit and
 * onGameCancleExit pass the user's choice on to the listener. Subclasses must call super.init
 * before they read the switches or any field filled by initOtherConfigInfo.
 */
package com.drateno.sdk.game.basic;

import android.app.Activity;
import android.content.Context;

import com.lorbeto.share.android.utils.RR;
import com.lorbeto.share.android.utils.YLog;
import com.lorbeto.share.utils.PropertiesUtils;
import com.drateno.sdk.game.Yg1FeatureChecker;
import com.drateno.sdk.game.YgBuild;
import com.drateno.sdk.game.Drateno4GameBasic;

import java.io.UnsupportedEncodingException;
import java.util.Properties;

/**
 *	聚合SDK基础的适配器类
 */
public abstract class YgBasicAdapterBase implements YgIBasicAdapter {

	private final static String TAG = "YgBasicAdapterBase";

	private final static String EXIT_GAME_TITLE_KEY = "exitTitle";
	private final static String EXIT_GAME_MESSAGE_KEY = "exitMessage";

	public static final String BASIC_CONFIG_FILE_NAME_PREFIX = "drateno_4_game_basic_config_";
	protected String mConfigFileName;

	/**
	 * Subclasses set this flag; isIniting() only reports it, and overrides may compute the value
	 * another way.
	 */
	protected boolean isIniting = false;

	private boolean isSupportSmsPay;
	private boolean isSupportCommuntiy;

	protected String mMainClassName;

	protected String mExitTitle;
	protected String mExitMessage;

	@Override
	public void init(Context context) {
		isSupportSmsPay = Yg1FeatureChecker.getInstance(context).isSupportSmsPay();
		isSupportCommuntiy = Yg1FeatureChecker.getInstance(context).isSupportCommuntiy();
		// Runs after the default switches are stored and before the config file is read, so an
		// override can replace the switches.
		initFeaterChecker(context);
		initExitText(context); // init back key config from raw local file
	}

	/**
	 *  初始化 计费或者社区 开关
	 *
	 * @param context
	 */
	protected void initFeaterChecker(Context context) {
		isSupportSmsPay = Yg1FeatureChecker.getInstance(context).isSupportSmsPay();
		isSupportCommuntiy = Yg1FeatureChecker.getInstance(context).isSupportCommuntiy();
	}

	protected void initExitText(Context context) {
		String publishChannelName = YgBuild.getPublishChannelName(context);

		// init inner file's configures.
		mConfigFileName = BASIC_CONFIG_FILE_NAME_PREFIX + publishChannelName;
		int id = RR.raw(context, mConfigFileName);

		Properties props = PropertiesUtils.getPropertiesFromRaw(context, id);
		if (props != null) {
			try	{
				mMainClassName = props.getProperty("mainClassName");

				String title = props.getProperty(EXIT_GAME_TITLE_KEY, "");
				String message = props.getProperty(EXIT_GAME_MESSAGE_KEY, "");

				// Turns each char back into one ISO-8859-1 byte and decodes those bytes as UTF-8,
				// which recovers UTF-8 text that was read as one char per byte.
				mExitTitle = new String(title.getBytes("ISO-8859-1"), "utf-8");
				mExitMessage = new String(message.getBytes("ISO-8859-1"), "utf-8");
				// Runs only when the file loads and decoding succeeds, so on any failure the
				// subclass config fields stay null.
				initOtherConfigInfo(props);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} else {
			// The main class name and exit texts stay null here, and initOtherConfigInfo is never
			// called.
			YLog.w(TAG, "config file " + mConfigFileName + " not find, use default value ");
		}
	}

	/**
	 * Hook that receives the already loaded channel properties; it is called only after the exit
	 * texts are decoded.
	 */
	protected void initOtherConfigInfo(Properties props) {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume(Activity context) {

	}

	@Override
	public void destroy() {

	}

	protected boolean isSupportSmsPay() {
		return isSupportSmsPay;
	}

	protected boolean isSupportCommuntiy() {
		return isSupportCommuntiy;
	}

	protected void onGameConfirmExit(final Drateno4GameBasic.Drateno4GameExitListener listener) {
		if (listener != null) {
			listener.onGameExit(true);
		}
	}

	protected void onGameCancleExit(Drateno4GameBasic.Drateno4GameExitListener listener) {
		if (listener != null) {
			listener.onGameExit(false);
		}
	}

	@Override
	public void exitGame(Activity context, Drateno4GameBasic.Drateno4GameExitListener listener) {
		// The title and message are null if the config file was missing.
		Drateno4GameBasic.GameExitUtil.showExitConfirm(context, mExitTitle, mExitMessage, listener);
	}

	public boolean isIniting() {
		return isIniting;
	}


}
