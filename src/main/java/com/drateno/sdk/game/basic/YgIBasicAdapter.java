/*
 * Lifecycle of a channel's basic adapter: init, pause and resume, exit with a listener, destroy,
 * plus a music flag.
 */
package com.drateno.sdk.game.basic;

import android.app.Activity;
import android.content.Context;

import com.drateno.sdk.game.Drateno4GameBasic;

public interface YgIBasicAdapter {
	void init(Context context);

	void onPause();

	void onResume(Activity context);

	void destroy();

	void exitGame(Activity context, Drateno4GameBasic.Drateno4GameExitListener listener);

	boolean isMusic();
}
