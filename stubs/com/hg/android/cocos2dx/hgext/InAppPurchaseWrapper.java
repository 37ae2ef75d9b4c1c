package com.hg.android.cocos2dx.hgext;

import android.util.Log;

/**
 * Stand-in for the game engine's store bridge: it logs and keeps what the game would be told.
 */
public class InAppPurchaseWrapper {
	private static InAppPurchaseWrapper instance;
	public String lastTransaction;

	public static InAppPurchaseWrapper sharedInstance() {
		if (instance == null) {
			instance = new InAppPurchaseWrapper();
		}
		return instance;
	}

	public void onCompleteTransaction(String itemId) {
		record("complete " + itemId);
	}

	public void onFailedTransaction(String itemId) {
		record("failed " + itemId);
	}

	private void record(String transaction) {
		lastTransaction = transaction;
		Log.i("InAppPurchaseWrapper", transaction);
	}
}
