/*
 * Channel adapter for CHANNEL_ID_cmcc with basic, SMS pay and community adapters; it accepts any
 * operator and ranks for fallback by CHANNEL_Priority_cmcc.
 */
package com.drateno.sdk.game.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.drateno.sdk.game.Drateno4GameSplashActivity;
import com.drateno.sdk.game.basic.YgBasicAdapterCMCC;
import com.drateno.sdk.game.community.YgCommunityAdapterCMCC;
import com.drateno.sdk.game.smspay.YgSmsPayAdapterCMCC;

public class YgChannelAdapterCmcc extends YgChannelAdapterBase
{
	@Override
	public int getChannelId()
	{
		return CHANNEL_ID_cmcc;
	}

	@Override
	public Class<?> getPayAdapterClass()
	{
		return YgSmsPayAdapterCMCC.class;
	}

	@Override
	public Class<?> getBasicAdapterClass()
	{
		return YgBasicAdapterCMCC.class;
	}

	@Override
	public Class<?> getCommunityAdapterClass()
	{
		return YgCommunityAdapterCMCC.class;
	}

	@Override
	public String getChannelName()
	{
		return GAME_CHANNEL_NAME_CMCC;
	}

	@Override
	public boolean showChannelLogo(Activity acti, ViewGroup viewGroup,
								   Drateno4GameSplashActivity.ShowListener listener)
	{
		// Hands the splash over to an activity named by class within this app's package, then
		// finishes the splash activity. The listener is not called here, and true reports the logo
		// as handled.
		Intent intent = new Intent();
		intent.setClassName(acti, "cn.cmgame.billing.ui.GameOpenActivity");

		acti.startActivity(intent);
		acti.finish();
		return true;
	}

	@Override
	public boolean isMatchedOperator(Context context)
	{
		return true;
	}

	@Override
	public int getNoMatchPriority()
	{
		return CHANNEL_Priority_cmcc;
	}

}
