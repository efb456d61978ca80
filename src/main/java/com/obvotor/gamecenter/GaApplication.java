/*
 * Initializes the game center helpers through GaUtils.initGame, then UmUtil and AdUtil, when the
 * application process creates its Application.
 */
package com.obvotor.gamecenter;

import android.app.Application;

import com.obvotor.ad.util.AdUtil;
import com.obvotor.um.UmUtil;

public class GaApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        GaUtils.initGame(this);

        UmUtil.init(this);
        AdUtil.init(this);
    }
}
