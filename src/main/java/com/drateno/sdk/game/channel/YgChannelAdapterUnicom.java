/*
 * Describes the Unicom channel by returning its channel id, its name and the pay, basic and
 * community adapter classes. It matches the running device when the operator id derived from the
 * context equals that channel id.
 */
package com.drateno.sdk.game.channel;

import android.content.Context;

import com.lorbeto.share.utils.OperatorUtils;
import com.drateno.sdk.game.basic.YgBasicAdapterUnicom;
import com.drateno.sdk.game.community.YgCommunityAdapterUnicom;
import com.drateno.sdk.game.smspay.YgSmsPayAdapterUnicom;

public class YgChannelAdapterUnicom extends YgChannelAdapterBase {

	@Override
	public int getChannelId() {
		return YgIChannelConst.CHANNEL_ID_unicom;
	}

	@Override
	public Class<?> getPayAdapterClass() {
		return YgSmsPayAdapterUnicom.class;
	}

	@Override
	public Class<?> getBasicAdapterClass() {
		return YgBasicAdapterUnicom.class;
	}

	@Override
	public Class<?> getCommunityAdapterClass() {
		return YgCommunityAdapterUnicom.class;
	}

	@Override
	public String getChannelName() {
		return YgIChannelConst.GAME_CHANNEL_NAME_UNICOM;
	}
	
	@Override
	public boolean isMatchedOperator(Context context) {
		// Gives true only on exact equality with CHANNEL_ID_unicom (0x04), so any other operator
		// id returns false.
		int operatorChannelId = OperatorUtils.getOperatorChannelId(context);
		if (getChannelId() == operatorChannelId) {
			return true;
		}
		return false;
	}

}
