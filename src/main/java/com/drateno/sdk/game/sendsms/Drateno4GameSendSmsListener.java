/*
 * Gets one send outcome, true only if every part reported RESULT_OK.
 */
package com.drateno.sdk.game.sendsms;

public interface Drateno4GameSendSmsListener {
	void callback(boolean isSuccess);
}
