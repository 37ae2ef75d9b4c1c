/*
 * Channel adapter for CHANNEL_ID_tencent with basic, SMS pay and community adapters. It keeps the
 * default operator check, so its pay adapter is offered on any SIM, and it ranks for fallback by
 * CHANNEL_Priority_tencent.
 */
package com.drateno.sdk.game.channel;

import com.drateno.sdk.game.basic.YgBasicAdapterTencent;
import com.drateno.sdk.game.community.YgCommunityAdapterTencent;
import com.drateno.sdk.game.smspay.YgSmsPayAdapterTencent;

public class YgChannelAdapterTencent extends YgChannelAdapterBase
{
	@Override
	public int getChannelId()
	{
		return CHANNEL_ID_tencent;
	}

	@Override
	public Class<?> getPayAdapterClass()
	{
		return YgSmsPayAdapterTencent.class;
	}

	@Override
	public Class<?> getBasicAdapterClass()
	{
		return YgBasicAdapterTencent.class;
	}

	@Override
	public Class<?> getCommunityAdapterClass()
	{
		return YgCommunityAdapterTencent.class;
	}

	@Override
	public String getChannelName()
	{
		return GAME_CHANNEL_NAME_TENCENT;
	}

	@Override
	public int getNoMatchPriority()
	{
		return CHANNEL_Priority_tencent;
	}

}
