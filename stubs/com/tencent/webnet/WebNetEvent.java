package com.tencent.webnet;

/**
 * Stand-in for Tencent WebNet's callbacks.
 */
public interface WebNetEvent {
	@Deprecated
	boolean SyncMicBlogCB(int code, String extra);

	/** code 1040: the SMS billing went through; extra is the one the billing was started with */
	boolean SendSMSCB(int code, String extra);
}
