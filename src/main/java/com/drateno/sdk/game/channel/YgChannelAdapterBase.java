/*
 * Base for per-channel adapters: each subclass names its channel and the classes of its basic, SMS
 * pay and community adapters. This class creates each of those adapters reflectively on first
 * request and keeps it for later calls. The default hooks make a channel show no logo and accept
 * any operator. They also keep it out of the factory's operator mapping and fallback ranking, and
 * subclasses override them to opt in.
 */
package com.drateno.sdk.game.channel;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.drateno.sdk.game.Drateno4GameSplashActivity;
import com.drateno.sdk.game.basic.YgBasicAdapterBase;
import com.drateno.sdk.game.community.YgCommunityAdapterBase;
import com.drateno.sdk.game.smspay.YgSmsPayAdapterBase;

public abstract class YgChannelAdapterBase implements YgIChannelConst, IAdapterFactory
{
	private YgBasicAdapterBase basicAdapter;

	private YgSmsPayAdapterBase smsPayAdapter;

	private YgCommunityAdapterBase communityAdapter;

	public abstract int getChannelId();

	public abstract Class<?> getPayAdapterClass();

	public abstract Class<?> getBasicAdapterClass();

	public abstract Class<?> getCommunityAdapterClass();

	public abstract String getChannelName();

	@Override
	public YgBasicAdapterBase getBasicAdapter(Context context)
	{
		try
		{
			// Created once per channel adapter instance. A failed reflective creation leaves the
			// field null, so the next call tries again.
			if (basicAdapter == null)
			{
				basicAdapter = (YgBasicAdapterBase) getBasicAdapterClass().newInstance();
			}
			return basicAdapter;
		}
		catch (IllegalAccessException e)
		{
			e.printStackTrace();
		}
		catch (InstantiationException e)
		{
			e.printStackTrace();
		}
		// Reached when instantiation throws either checked reflection exception; the caller gets
		// null.
		return null;
	}

	@Override
	public YgSmsPayAdapterBase getSmsPayAdapter(Context context)
	{
		try
		{
			if (smsPayAdapter == null)
			{
				smsPayAdapter = (YgSmsPayAdapterBase) getPayAdapterClass()
						.newInstance();
			}
			return smsPayAdapter;
		}
		catch (IllegalAccessException e)
		{
			e.printStackTrace();
		}
		catch (InstantiationException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public YgCommunityAdapterBase getCommunityAdapter(Context context)
	{
		try
		{
			// channels without a community adapter report a null class
			if (communityAdapter == null && getCommunityAdapterClass() != null)
			{
				communityAdapter = (YgCommunityAdapterBase) getCommunityAdapterClass()
						.newInstance();
			}
			return communityAdapter;
		}
		catch (IllegalAccessException e)
		{
			e.printStackTrace();
		}
		catch (InstantiationException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	public boolean showChannelLogo(Activity acti, ViewGroup viewGroup,
								   Drateno4GameSplashActivity.ShowListener listener)
	{
		// Default: nothing is added to the view group and the listener is not called, and false
		// reports that.
		return false;
	}

	public boolean isMatchedOperator(Context context)
	{
		return true;
	}

	/**
	 * Zero or less keeps this channel out of the fallback pick the factory makes when the SIM
	 * operator has no supported channel.
	 */
	public int getNoMatchPriority()
	{
		return 0;
	}

	/**
	 * Zero or less means this channel does not stand in for any operator in the factory's
	 * operator-to-channel lookup.
	 */
	public int getIdOfOperator()
	{
		return 0;
	}
}
