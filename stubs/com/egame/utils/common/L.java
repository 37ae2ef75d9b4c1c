package com.egame.utils.common;

/**
 * Stand-in for the Telecom community SDK's log switch.
 */
public class L {
	public static boolean DEBUG = false;
}
