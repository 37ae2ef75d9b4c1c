/*
 * Builds a titleless dialog whose entire content is one ImageView.
 */
package com.drateno.sdk.game.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.ImageView;

import com.lorbeto.share.android.utils.RR;

/**
 * Shows the drawable drateno_4_game_telecom_pay_bg behind a Telecom payment.
 */
public class YgTelecomBgDialog extends Dialog {

	public YgTelecomBgDialog(Activity activity) {
		super(activity);
		// requestWindowFeature must be called before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ImageView background = new ImageView(activity);
		background.setImageResource(RR.drawable(activity, "drateno_4_game_telecom_pay_bg"));
		setContentView(background);
	}
}
