/*
 * Channel adapter for CHANNEL_ID_cmmm with no community adapter. It counts as matched only on a
 * SIM whose operator id is CHANNEL_ID_cmcc. It stands in for that operator when the factory finds
 * that channel unsupported. Its logo is drawn into the splash view.
 */
package com.drateno.sdk.game.channel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorbeto.share.android.utils.RR;
import com.lorbeto.share.utils.OperatorUtils;
import com.drateno.sdk.game.Drateno4GameSplashActivity;
import com.drateno.sdk.game.basic.YgBasicAdapterCMMM;
import com.drateno.sdk.game.smspay.YgSmsPayAdapterCMMM;

public class YgChannelAdapterCmmm extends YgChannelAdapterBase
{
	@Override
	public int getChannelId()
	{
		return CHANNEL_ID_cmmm;
	}

	@Override
	public Class<?> getPayAdapterClass()
	{
		return YgSmsPayAdapterCMMM.class;
	}

	@Override
	public Class<?> getBasicAdapterClass()
	{
		return YgBasicAdapterCMMM.class;
	}

	@Override
	public Class<?> getCommunityAdapterClass()
	{
		return null;
	}

	@Override
	public String getChannelName()
	{
		return GAME_CHANNEL_NAME_CMMM;
	}

	@Override
	public boolean showChannelLogo(Activity acti, ViewGroup viewGroup,
								   Drateno4GameSplashActivity.ShowListener listener)
	{
		DisplayMetrics dm = acti.getResources().getDisplayMetrics();
		double windowWidth = dm.widthPixels;
		double windowHeight = dm.heightPixels;
		Drawable drawable = acti.getResources().getDrawable(
				RR.drawable(acti, "drateno_4_game_logo_cmmm"));
		// Assumes the logo resource decodes to a BitmapDrawable.
		Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
		double iw = bitmap.getWidth();
		double ih = bitmap.getHeight();

		double w;
		double h;
		// Scales to cover the screen while keeping the image aspect: one side fills the screen and
		// the other overflows. E.g. screen 1080x1920 (0.5625) and image 400x600 (0.667) take the
		// else branch, giving height 1920 and width 1920*400/600 = 1280.
		if (windowWidth / windowHeight > iw / ih)
		{
			w = windowWidth;
			h = w * (ih / iw);
		}
		else
		{
			h = windowHeight;
			w = h * (iw / ih);
		}
		bitmap = Bitmap.createScaledBitmap(bitmap, (int) w, (int) h, false);

		ImageView imageview = new ImageView(acti);
		imageview.setImageBitmap(bitmap);
		RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		lParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		// CENTER draws without further scaling, so the overflowing side is cropped evenly on both
		// ends.
		imageview.setScaleType(ImageView.ScaleType.CENTER);

		imageview.setLayoutParams(lParams);
		viewGroup.addView(imageview);
		// The finish callback fires right after the view is added, with no display delay.
		listener.showChannelLogoFinish();
		return true;
	}

	@Override
	public boolean isMatchedOperator(Context context)
	{
		int operator = OperatorUtils.getOperatorChannelId(context);
		if (operator == CHANNEL_ID_cmcc)
		{
			return true;
		}
		return false;
	}

	@Override
	public int getIdOfOperator()
	{
		// Lets the factory pick this channel when the SIM operator is CHANNEL_ID_cmcc but that
		// channel is not in the supported list.
		return CHANNEL_ID_cmcc;
	}
}
