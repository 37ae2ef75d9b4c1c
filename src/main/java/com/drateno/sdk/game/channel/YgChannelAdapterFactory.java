package com.drateno.sdk.game.channel;

import android.content.Context;
import android.util.Log;

import com.lorbeto.share.android.utils.RR;
import com.lorbeto.share.android.utils.YLog;
import com.lorbeto.share.utils.OperatorUtils;
import com.drateno.sdk.game.YgBuild;
import com.drateno.sdk.game.Drateno4GameApplicaton;
import com.drateno.sdk.game.basic.YgBasicAdapterBase;
import com.drateno.sdk.game.community.YgCommunityAdapterBase;
import com.drateno.sdk.game.instance.manage.YgIinstanceManage;
import com.drateno.sdk.game.instance.manage.YgInstanceManage;
import com.drateno.sdk.game.smspay.YgSmsPayAdapterBase;
import com.drateno.sdk.game.umeng.YgOnlineConfig;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class YgChannelAdapterFactory implements IAdapterFactory, YgIChannelConst,
		YgIinstanceManage
{

	private static final String TAG = "YgChannelAdapterFactory";
	private static YgChannelAdapterFactory instance;

	public static YgChannelAdapterFactory getInstance()
	{
		if (instance == null)
		{
			instance = new YgChannelAdapterFactory();
			// Registration happens only when the singleton is first created; after destroyInstance
			// the next call creates and registers a new one.
			YgInstanceManage.getInstance().addManage(
					YgChannelAdapterFactory.class.getName(), instance);
		}
		return instance;
	}

	private YgChannelAdapterFactory()
	{

	}

	public YgChannelAdapterBase getCurChannelAdapter(Context context)
	{
		// getCurChannelModel always builds a model; with no supported channel this call and the
		// other delegating getters return null.
		return ChannelManage.getInstance().getCurChannelModel(context)
				.getChannelAdapter();
	}

	@Override
	public YgBasicAdapterBase getBasicAdapter(Context context)
	{
		return ChannelManage.getInstance().getCurChannelModel(context)
				.getBasicAdapter();
	}

	@Override
	public YgSmsPayAdapterBase getSmsPayAdapter(Context context)
	{
		YgChannelAdapterModel model = ChannelManage.getInstance()
				.getCurChannelModel(context);
		YgChannelAdapterBase payAdapter = model.getChannelAdapter();
		// Pay is offered only when the chosen channel also accepts the current operator. E.g. a
		// telecom channel fixed by config gives null on a SIM of another operator.
		if (payAdapter != null && payAdapter.isMatchedOperator(context))
		{
			return model.getSmsPayAdapter();
		}
		return null;
	}

	@Override
	public YgCommunityAdapterBase getCommunityAdapter(Context context)
	{
		return ChannelManage.getInstance().getCurChannelModel(context)
				.getCommunityAdapter();
	}

	public String getPayChannelName(Context context)
	{
		YgChannelAdapterBase payAdapter = ChannelManage.getInstance()
				.getCurChannelModel(context).getChannelAdapter();
		// Empty string when no channel adapter is found for the chosen id.
		return payAdapter != null ? payAdapter.getChannelName() : "";
	}

	public boolean isSpecificPayChannelId()
	{
		return ChannelConfigInfo.getInstance().isSpecificPayChannelId();
	}

	public int getPayChannelId()
	{
		return ChannelConfigInfo.getInstance().getPayChannelId();
	}

	public YgChannelAdapterBase getChannelAdapter(int channelId)
	{
		return ChannelConfigInfo.getInstance().getChannelAdapter(channelId);
	}

	public void destroyChannel()
	{
		// Models are destroyed before the config is dropped. A model lookup during destroy goes
		// through ChannelConfigInfo.getInstance, which would otherwise reload the config resource.
		ChannelManage.getInstance().destroy();
		ChannelConfigInfo.getInstance().destroy();
	}

	@Override
	public void destroyInstance()
	{
		// Clears only the factory singleton; ChannelManage and ChannelConfigInfo keep their state
		// until destroyChannel.
		instance = null;
	}

	private static class ChannelManage
	{
		/**
		 * One model per channel id, including id 0 when nothing matched. A model kept here keeps
		 * the Context it was first built with.
		 */
		private Map<Integer, YgChannelAdapterModel> mChannelList = new HashMap<Integer, YgChannelAdapterModel>();

		private static ChannelManage instance;

		public static ChannelManage getInstance()
		{
			if (instance == null)
			{
				instance = new ChannelManage();
			}
			return instance;
		}

		public YgChannelAdapterModel getCurChannelModel(Context context)
		{
			YgChannelAdapterModel model = null;
			// Recomputed on every call, so a change in online config or SIM operator can select a
			// different model.
			int channelId = getMatchChannelId(context);
			if (mChannelList.containsKey(channelId))
			{
				model = mChannelList.get(channelId);
			}
			else
			{
				model = YgChannelAdapterModel.createChannelModel(context,
						channelId);
				if (model == null)
				{
					Log.e(TAG, "has not supported pay channel");
				}
				else
				{
					mChannelList.put(channelId, model);
				}
			}
			return model;
		}

		public void destroy()
		{
			// Destroys each cached model's basic adapter. Dropping the instance also drops this
			// map, so the next access starts empty.
			Iterator<YgChannelAdapterModel> iter = mChannelList.values()
					.iterator();
			while (iter.hasNext())
			{
				YgBasicAdapterBase basicAdapter = iter.next()
						.getBasicAdapter();
				if (basicAdapter != null)
				{
					basicAdapter.destroy();
				}
			}
			instance = null;
		}

		private static int getMatchChannelId(Context context)
		{
			// Runs first so that the supported list reflects the current online config before any
			// lookup below.
			ChannelConfigInfo.getInstance().umChannelSwitch(context);
			int channelId = ChannelConfigInfo.getInstance().getPayChannelId();
			// A channel fixed by payChannelName wins outright; otherwise the SIM operator decides.
			if (!ChannelConfigInfo.getInstance().isSpecificPayChannelId())
			{
				int tempChannelId = OperatorUtils
						.getOperatorChannelId(context);
				if (!ChannelConfigInfo.getInstance().isSupportChannel(
						tempChannelId))
				{
					List<YgChannelAdapterBase> channelAdapterList = ChannelConfigInfo
							.getInstance().getSupportChannels();
					int len = channelAdapterList.size();
					// Second choice is a supported channel standing in for this operator. E.g.
					// with operator CHANNEL_ID_cmcc and only the CMMM and Tencent adapters
					// supported, this returns the CMMM id.
					for (int i = 0; i < len; i++)
					{
						YgChannelAdapterBase adapter = channelAdapterList
								.get(i);
						if (adapter.getIdOfOperator() <= 0
								|| adapter.getIdOfOperator() != tempChannelId)
						{
							continue;
						}
						channelId = adapter.getChannelId();
						return channelId;
					}

					// Last choice is the highest positive getNoMatchPriority, and the strict
					// comparison keeps the earlier adapter on ties. With no positive priority the
					// result stays mPayChannelId, which is zero or less on this path.
					int lastTempPriority = 0;
					for (int i = 0; i < len; i++)
					{
						YgChannelAdapterBase adapter = channelAdapterList
								.get(i);
						int tempPriority = adapter.getNoMatchPriority();
						if (tempPriority <= 0
								|| tempPriority <= lastTempPriority)
						{
							continue;
						}
						channelId = adapter.getChannelId();
						lastTempPriority = tempPriority;
					}
				}
				else
				{
					return tempChannelId;
				}
			}
			return channelId;
		}
	}

	private static class ChannelConfigInfo
	{
		/**
		 * supportChannels is the working list that umChannelSwitch trims. allSupportChannels keeps
		 * what the config allowed, so the trim can be redone.
		 */
		private ArrayList<YgChannelAdapterBase> supportChannels = new ArrayList<YgChannelAdapterBase>();
		private ArrayList<YgChannelAdapterBase> allSupportChannels = new ArrayList<YgChannelAdapterBase>();

		/**
		 * True when both CHANNEL_ID_cmcc and CHANNEL_ID_cmmm are in the config's list, which turns
		 * on the online switch between them.
		 */
		private boolean isSupportAllCM;
		private String mPayChannelName;
		private int mPayChannelId;

		private static ChannelConfigInfo instance;

		public static ChannelConfigInfo getInstance()
		{
			if (instance == null)
			{
				instance = new ChannelConfigInfo();
			}
			return instance;
		}

		public void destroy()
		{
			instance = null;
		}

		private ChannelConfigInfo()
		{
			// Uses the application context, whatever context first triggered the lookup.
			readSupportPayChannel(Drateno4GameApplicaton.getContext());
			if (isSupportChannel(CHANNEL_ID_cmcc)
					&& isSupportChannel(CHANNEL_ID_cmmm))
			{
				isSupportAllCM = true;
			}
		}

		private void readSupportPayChannel(Context context)
		{
			Properties config = new Properties();
			try
			{
				InputStream ins = context.getResources().openRawResource(
						RR.raw(context,"drateno_4_game_common_config"));
				try
				{
					// The stream is closed in finally even when load fails. On IOException both
					// lists stay empty and the pay channel id stays zero.
					config.load(ins);
				}
				finally
				{
					ins.close();
				}
				ArrayList<YgChannelAdapterBase> adapterList = getAllChannelAdapters();
				int len = adapterList.size();
				mPayChannelName = config.getProperty("payChannelName", "");
				mPayChannelId = getPayChannelIdFromName(adapterList,
						mPayChannelName);
				// Without a valid fixed name, usePayChannels decides: any adapter whose name
				// occurs anywhere in its value is supported, so a name contained in another listed
				// name also counts.
				if (mPayChannelId <= 0)
				{
					String nameStr = config.getProperty("usePayChannels", "");
					for (int i = 0; i < len; i++)
					{
						YgChannelAdapterBase adapter = adapterList.get(i);
						if (nameStr != null
								&& nameStr.indexOf(adapter.getChannelName()) != -1)
						{
							supportChannels.add(adapter);
							allSupportChannels.add(adapter);
						}
					}
				}
				else
				{
					// With a fixed channel, every adapter sharing its id is kept, so two adapters
					// reporting CHANNEL_ID_telecom would both be listed.
					for (int i = 0; i < len; i++)
					{
						YgChannelAdapterBase adapter = adapterList.get(i);
						if (adapter.getChannelId() == mPayChannelId)
						{
							supportChannels.add(adapter);
							allSupportChannels.add(adapter);
						}
					}
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}

		private ArrayList<YgChannelAdapterBase> getAllChannelAdapters()
		{
			// Each call makes fresh adapter instances, one per class name that loads; classes
			// absent from the build are skipped.
			int len = channelClassNames.length;
			ArrayList<YgChannelAdapterBase> arrayList = new ArrayList<YgChannelAdapterBase>();
			for (int i = 0; i < len; i++)
			{
				YgChannelAdapterBase adapterBase = getOtherProgramChannelAdapter(channelClassNames[i]);
				if (adapterBase != null)
				{
					arrayList.add(adapterBase);
				}
			}
			return arrayList;
		}

		private int getPayChannelIdFromName(ArrayList<YgChannelAdapterBase> allChannelAdapters,
											String payChannelName)
		{
			// Zero means no fixed channel. It is returned silently for a null or empty name and
			// with an error log for a name no adapter has, and the first adapter in list order
			// with that name wins.
			int specificPayChannelId = 0;
			if (payChannelName != null && payChannelName.length() != 0)
			{
				int len = allChannelAdapters.size();
				for (int i = 0; i < len; i++)
				{
					YgChannelAdapterBase adapterBase = allChannelAdapters
							.get(i);
					if (adapterBase != null
							&& adapterBase.getChannelName().equals(
							payChannelName))
					{
						specificPayChannelId = adapterBase.getChannelId();
						break;
					}
				}
				if (specificPayChannelId <= 0)
				{
					YLog.e(TAG, "specific pay channel name error");
				}

				return specificPayChannelId;
			}
			return specificPayChannelId;
		}

		public boolean isSpecificPayChannelId()
		{
			return mPayChannelId > 0;
		}

		public int getPayChannelId()
		{
			return mPayChannelId;
		}

		public List<YgChannelAdapterBase> getSupportChannels()
		{
			return this.supportChannels;
		}

		public void umChannelSwitch(Context context)
		{
			// Rebuilt from the full list on every call, so a changed online value takes effect on
			// the next lookup.
			if (isSupportAllCM)
			{
				supportChannels.clear();
				int alllen = allSupportChannels.size();
				for (int i = 0; i < alllen; i++)
				{
					supportChannels.add(allSupportChannels.get(i));
				}
				String payName = YgBuild.getPublishChannelName(context);
				// The online key is payname_cm_ plus the publish channel name. A value equal to
				// the CMCC name removes the CMMM channel and vice versa, and any other value keeps
				// both.
				String paychannelName = YgOnlineConfig.getInstance()
						.getOnlineConfigInfo(context, "payname_cm_" + payName);
				int deleteChannelId = 0;
				if (paychannelName != null && paychannelName.length() > 0)
				{
					if (paychannelName.equals(GAME_CHANNEL_NAME_CMCC))
					{
						deleteChannelId = CHANNEL_ID_cmmm;
					}
					else if (paychannelName.equals(GAME_CHANNEL_NAME_CMMM))
					{
						deleteChannelId = CHANNEL_ID_cmcc;
					}
				}
				if (deleteChannelId > 0)
				{
					int len = supportChannels.size();
					// Removes only the last adapter with that id.
					for (int i = len - 1; i >= 0; i--)
					{
						if (supportChannels.get(i).getChannelId() == deleteChannelId)
						{
							supportChannels.remove(i);
							break;
						}
					}
				}
			}
		}

		public boolean isSupportChannel(int channelId)
		{
			if (channelId == 0)
			{
				return false;
			}
			int len = supportChannels.size();
			for (int i = 0; i < len; i++)
			{
				if (supportChannels.get(i).getChannelId() == channelId)
				{
					return true;
				}
			}
			return false;
		}

		public YgChannelAdapterBase getChannelAdapter(int channelId)
		{
			if (channelId == 0)
			{
				return null;
			}
			// Searches only the trimmed list and returns the first adapter in config order with
			// that id.
			int len = supportChannels.size();
			for (int i = 0; i < len; i++)
			{
				if (supportChannels.get(i).getChannelId() == channelId)
				{
					return supportChannels.get(i);
				}
			}
			return null;
		}
	}

	private static YgChannelAdapterBase getOtherProgramChannelAdapter(
			String pkgname)
	{
		Class<?> cls = null;
		YgChannelAdapterBase obj = null;
		try
		{
			// Any failure, including a missing class or an object of another type, yields null.
			cls = Class.forName(pkgname);
			obj = (YgChannelAdapterBase) cls.newInstance();
		}
		catch (Exception e)
		{
			Log.w("aaa", "pkgname has not sdk");
			obj = null;
		}
		return obj;
	}
}
