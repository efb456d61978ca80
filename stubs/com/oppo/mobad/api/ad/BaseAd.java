package com.oppo.mobad.api.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the OPPO ad SDK's ads. An ad fills when its position id is not empty, and the SDK
 * answers on the main looper; a destroyed ad answers no more.
 */
abstract class BaseAd {
    protected final Activity mActivity;
    protected final String mPosId;
    private boolean mDestroyed;

    BaseAd(Activity activity, String posId) {
        mActivity = activity;
        mPosId = posId;
    }

    /**
     * Answers on the main looper: filled() when the position id is given, else failed() with the
     * reason.
     */
    void answer() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mDestroyed) {
                    return;
                }
                if (mPosId == null || mPosId.isEmpty()) {
                    failed("no ad for an empty position id");
                } else {
                    filled();
                }
            }
        });
    }

    public void destroyAd() {
        mDestroyed = true;
    }

    abstract void filled();

    abstract void failed(String errMsg);
}
