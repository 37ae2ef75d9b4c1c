/*
 * Adds only a fixed false music flag; everything else is the base behaviour.
 */
package com.drateno.sdk.game.basic;

import android.app.Activity;
import android.content.Context;

public class YgBasicAdapterTelsub extends YgBasicAdapterBase {

    @Override
    public void init(Context context) {
        super.init(context);
    }

    @Override
    public void onResume(Activity context) {
        super.onResume(context);
    }

    /**  是否打开游戏声音 */
    @Override
    public boolean isMusic() {
        return false;
    }

}
