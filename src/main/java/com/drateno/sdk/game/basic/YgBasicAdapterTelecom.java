/*
 * Adapter for the EGame community SDK and the SMS billing SDK. The community SDK starts in init
 * when enabled. Billing gameStart runs once, on the first onResume, when SMS pay is on. On
 * destroy, gameExit is called with the current activity.
 */
package com.drateno.sdk.game.basic;

import android.app.Activity;
import android.content.Context;

import cn.game189.sms.SMS;

import com.egame.sdk.control.EGame;
import com.drateno.sdk.game.Drateno4GameBasic;

/**
 *     	电信SDK适配器类
 */
public class YgBasicAdapterTelecom extends YgBasicAdapterBase {

    private boolean isInited;

    @Override
    public void init(Context context) {
        super.init(context);
        if (isSupportCommuntiy()) {
            EGame.init(context);
        }
    }

    @Override
    public void onResume(Activity context) {
        super.onResume(context);
        singleInit(context);
    }

    private void singleInit(Activity context) {
        if (!isInited) {
            // Set even when SMS pay is off, so later resumes do nothing.
            isInited = true;
            if (isSupportSmsPay()) {
                SMS.gameStart(context);
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        Activity mainActivity = Drateno4GameBasic.getInstance().getCurrentActivity();
        if (mainActivity != null) {
            // Skipped when no current activity exists.
            SMS.gameExit(mainActivity);
        }
    }

    /**  是否打开游戏声音 */
    @Override
    public boolean isMusic() {
        return false;
    }

}
