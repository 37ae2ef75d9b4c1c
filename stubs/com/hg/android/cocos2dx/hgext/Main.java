package com.hg.android.cocos2dx.hgext;

import android.app.Activity;
import android.os.Bundle;

import com.drateno.Yodo1Local;
import com.drateno.sdk.game.Drateno4GameBasic;

/**
 * Stand-in for the game's own activity, which the cocos2d-x engine fills. It only does what the
 * SDK layer relies on: it is reachable through getInstance, owns the Yodo1Local bridge with the
 * saved purchases read back, and hands its lifecycle to Drateno4GameBasic.
 */
public class Main extends Activity {
	private static Main instance;
	public Yodo1Local yodo1local;

	public static Main getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		yodo1local = new Yodo1Local(this);
		yodo1local.readData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Drateno4GameBasic.getInstance().onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Drateno4GameBasic.getInstance().onPause(this);
	}
}
