package com.drateno.sdk.game.channel;

import android.content.Context;

import com.lorbeto.share.utils.OperatorUtils;
import com.drateno.sdk.game.basic.YgBasicAdapterTelecom;
import com.drateno.sdk.game.community.YgCommunityAdapterTelecom;
import com.drateno.sdk.game.smspay.YgSmsPayAdapterTelecom;

public class YgChannelAdapterTelecom extends YgChannelAdapterBase
{

	@Override
	public int getChannelId()
	{
		return CHANNEL_ID_telecom;
	}

	@Override
	public Class<?> getPayAdapterClass()
	{
		return YgSmsPayAdapterTelecom.class;
	}

	@Override
	public Class<?> getBasicAdapterClass()
	{
		return YgBasicAdapterTelecom.class;
	}

	@Override
	public Class<?> getCommunityAdapterClass()
	{
		return YgCommunityAdapterTelecom.class;
	}

	@Override
	public String getChannelName()
	{
		return GAME_CHANNEL_NAME_TELECOM;
	}

	@Override
	public boolean isMatchedOperator(Context context)
	{
		// On a SIM of another operator this gives false, so the factory hands out no SMS pay
		// adapter.
		int operator = OperatorUtils.getOperatorChannelId(context);
		if (getChannelId() == operator)
		{
			return true;
		}
		return false;
	}
}
