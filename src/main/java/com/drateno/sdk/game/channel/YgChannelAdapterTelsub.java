/*
 * Channel adapter that shares CHANNEL_ID_telecom and the telecom channel name with
 * YgChannelAdapterTelecom. It has its own basic and SMS pay adapters and no community adapter, so
 * community getters return null for it.
 */
package com.drateno.sdk.game.channel;

import android.content.Context;

import com.lorbeto.share.utils.OperatorUtils;
import com.drateno.sdk.game.basic.YgBasicAdapterTelsub;
import com.drateno.sdk.game.smspay.YgSmsPayAdapterTelsub;

/**
 * 电信代扣
 *
 */
public class YgChannelAdapterTelsub extends YgChannelAdapterBase
{

	@Override
	public int getChannelId()
	{
		// Lookups by id return whichever of the two telecom adapters comes first in the supported
		// list.
		return CHANNEL_ID_telecom;
	}

	@Override
	public Class<?> getPayAdapterClass()
	{
		return YgSmsPayAdapterTelsub.class;
	}

	@Override
	public Class<?> getBasicAdapterClass()
	{
		return YgBasicAdapterTelsub.class;
	}

	@Override
	public Class<?> getCommunityAdapterClass()
	{
		return null;
	}

	@Override
	public String getChannelName()
	{
		return GAME_CHANNEL_NAME_TELECOM;
	}

	@Override
	public boolean isMatchedOperator(Context context)
	{
		int operator = OperatorUtils.getOperatorChannelId(context);
		if (getChannelId() == operator)
		{
			return true;
		}
		return false;
	}

}
