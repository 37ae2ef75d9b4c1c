/*
 * Holds one channel id's adapters for the factory. It fetches the channel adapter from the factory
 * by id, and the basic, community and SMS pay adapters from that channel adapter, each on first
 * request and then cached. The basic adapter is created and initialised during construction, while
 * the others wait for their getters.
 */
package com.drateno.sdk.game.channel;

import android.content.Context;

import com.lorbeto.share.android.utils.YLog;
import com.drateno.sdk.game.basic.YgBasicAdapterBase;
import com.drateno.sdk.game.community.YgCommunityAdapterBase;
import com.drateno.sdk.game.smspay.YgSmsPayAdapterBase;

public class YgChannelAdapterModel
{
	private static String TAG = "YgChannelAdapterModel";
	private YgCommunityAdapterBase mCommunityAdapter;
	private YgBasicAdapterBase mBasicAdapter;
	private YgSmsPayAdapterBase mSmsPayAdapter;
	private YgChannelAdapterBase mChannelAdapter;

	private int mChannelId;

	/**
	 * Kept for the model's lifetime and passed to every adapter created later, since the factory
	 * caches models across calls.
	 */
	private Context mContext;

	public YgChannelAdapterModel(Context context, int channelId)
	{
		this.mChannelId = channelId;
		this.mContext = context;
		init();
	}

	private void init()
	{
		getBasicAdapter();

	}

	/**
	 * @return the basicAdapter
	 */
	public YgBasicAdapterBase getBasicAdapter()
	{
		if (mBasicAdapter == null)
		{
			YgChannelAdapterBase channelAdapter = getChannelAdapter();
			if (channelAdapter != null)
			{
				// The channel adapter caches this same object. Because the field is set before the
				// init call, later calls skip this block, so init runs once per model.
				mBasicAdapter = getChannelAdapter()
						.getBasicAdapter(mContext);
				mBasicAdapter.init(mContext);
			}
		}
		return mBasicAdapter;
	}

	/**
	 * @return the communityAdapter
	 */
	public YgCommunityAdapterBase getCommunityAdapter()
	{
		// Stays null while the channel id has no supported channel adapter, as in getSmsPayAdapter.
		if (mCommunityAdapter == null && getChannelAdapter() != null)
		{
			mCommunityAdapter = getChannelAdapter().getCommunityAdapter(
					mContext);
		}
		return mCommunityAdapter;
	}

	/**
	 * @return the payAdapter
	 */
	public YgSmsPayAdapterBase getSmsPayAdapter()
	{
		if (mSmsPayAdapter == null && getChannelAdapter() != null)
		{
			mSmsPayAdapter = getChannelAdapter().getSmsPayAdapter(
					mContext);
		}
		return mSmsPayAdapter;
	}

	public YgChannelAdapterBase getChannelAdapter()
	{
		if (mChannelAdapter == null)
		{
			mChannelAdapter = YgChannelAdapterFactory.getInstance()
					.getChannelAdapter(mChannelId);
		}
		// Looked up again on every call while still null, logging each time.
		if (mChannelAdapter == null)
		{
			YLog.e(TAG, "getChannelAdapter is null");
		}
		return mChannelAdapter;
	}

	public static YgChannelAdapterModel createChannelModel(Context context,
			int channelId)
	{
		return new YgChannelAdapterModel(context, channelId);
	}

}
