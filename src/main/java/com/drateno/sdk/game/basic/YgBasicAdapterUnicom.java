/*
 * Adapter for the Unicom dcLoader Utils billing SDK. initOtherConfigInfo reads the unicom_ keys
 * from the channel config during super.init. On the first onResume, when SMS pay is on, the SDK is
 * initialized once with those values. Pay results sent to its listener are ignored.
 */
package com.drateno.sdk.game.basic;

import android.app.Activity;

import com.unicom.dcLoader.Utils;

import java.io.UnsupportedEncodingException;
import java.util.Properties;

public class YgBasicAdapterUnicom extends YgBasicAdapterBase {

	private boolean isInited;

	private String appId;
	private String cpId;
	private String cpCode;
	private String company;
	private String telphone;		// CP联系电话
	private String appname;			// 游戏名称
	private String uid;				// 游戏账号

	@Override
	public void onResume(Activity context) {
		super.onResume(context);
		singleInit(context);
	}

	private void singleInit(Activity context) {
		if (!isInited) {
			// Set even when SMS pay is off, so init is tried at most once.
			isInited = true;
			if (isSupportSmsPay()) {
				Utils.getInstances().init(context, appId, cpCode, cpId, company, telphone, appname, uid, new Utils.UnipayPayResultListener() {
					@Override
					public void PayResult(String productCode, int flag, String desc) {
					}
				});
			}
		}
	}

	@Override
	protected void initOtherConfigInfo(Properties props) {
		appId = props.getProperty("unicom_appId");
		cpId = props.getProperty("unicom_cpId");
		cpCode = props.getProperty("unicom_cpCode");
		telphone = props.getProperty("unicom_telphone");
		uid = props.getProperty("unicom_uid");

		try {
			// Company and app name are re-decoded from ISO-8859-1 bytes to UTF-8, like the base
			// exit texts; if that throws, both stay null.
			company = new String(props.getProperty("unicom_company").getBytes("ISO-8859-1"), "UTF-8");
			appname = new String(props.getProperty("unicom_appname").getBytes("ISO-8859-1"), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**  是否打开游戏声音 */
	@Override
	public boolean isMusic() {
		return false;
	}

}
