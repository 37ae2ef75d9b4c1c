/*
 * Holds the shared channel constants: one bit-valued id per operator channel, the matching
 * lowercase name strings, priority values, and the fully qualified names of the channel adapter
 * classes. These are plain constants, so callers compare against them directly.
 */
package com.drateno.sdk.game.channel;

public interface YgIChannelConst {
	
	/**
	 * Each id is a distinct single bit (0x01 up to 0x80), so no two ids overlap and they could be
	 * OR-ed into one mask without losing information.
	 */
	public final static int CHANNEL_ID_cmcc = 0x01;
	public final static int CHANNEL_ID_telecom = 0x02;
	public final static int CHANNEL_ID_unicom = 0x04;
	public final static int CHANNEL_ID_tencent = 0x08;
	public final static int CHANNEL_ID_tom = 0x10;
	public final static int CHANNEL_ID_cmmm = 0x20;
	public static final int CHANNEL_ID_uucun = 0x40;
	public static final int CHANNEL_ID_duohe = 0x80;
	
	public final static String GAME_CHANNEL_NAME_CMCC = "cmcc";
	public final static String GAME_CHANNEL_NAME_TELECOM = "telecom";
	public final static String GAME_CHANNEL_NAME_UNICOM = "unicom";
	public final static String GAME_CHANNEL_NAME_TENCENT = "tencent";
	public final static String GAME_CHANNEL_NAME_TOM = "tom";
	public final static String GAME_CHANNEL_NAME_CMMM = "cmmm";
	public static final String GAME_CHANNEL_NAME_UUCUN = "uucun";
	public static final String GAME_CHANNEL_NAME_DUOHE = "duohe";
	/**
	 * Unlike the other names, BAIDU has no matching CHANNEL_ID constant in this interface.
	 */
	public static final String GAME_CHANNEL_NAME_BAIDU = "baidu";
	
	/**
	 * Priorities are distinct and "other" (0x00) is the lowest; note that duohe (0x61) sits
	 * between cmcc (0x60) and tom (0x62), which does not follow the declaration order.
	 */
	public final static int CHANNEL_Priority_other = 0x00;
	public final static int CHANNEL_Priority_cmcc = 0x60;
	public final static int CHANNEL_Priority_tom = 0x62;
	public static final int CHANNEL_Priority_tencent = 0x63;
	public static final int CHANNEL_Priority_duohe = 0x61;
	
	/**
	 * Entries are full class names as strings, so moving or renaming an adapter class needs a
	 * matching edit here; the list includes a Telsub entry that has no id or name constant above.
	 */
	static final String[] channelClassNames = { 
		"com.drateno.sdk.game.channel.YgChannelAdapterCmcc",
		"com.drateno.sdk.game.channel.YgChannelAdapterTelecom",
		"com.drateno.sdk.game.channel.YgChannelAdapterTelsub",
		"com.drateno.sdk.game.channel.YgChannelAdapterUnicom",
		"com.drateno.sdk.game.channel.YgChannelAdapterTencent",
		"com.drateno.sdk.game.channel.YgChannelAdapterTom", 
		"com.drateno.sdk.game.channel.YgChannelAdapterCmmm",
		"com.drateno.sdk.game.channel.YgChannelAdapterUucun",
		"com.drateno.sdk.game.channel.YgChannelAdapterDuohe",
	
	};
	
	
}
