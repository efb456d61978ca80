package com.oppo.mobad.api;

import android.content.Context;

/**
 * Stand-in for the OPPO ad SDK's entry point, which is not served by any registry. It only keeps
 * the app id.
 */
public class MobAdManager {
    private static final MobAdManager INSTANCE = new MobAdManager();
    private String mAppId;

    public static MobAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId) {
        mAppId = appId;
    }
}
