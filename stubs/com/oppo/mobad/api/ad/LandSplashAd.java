package com.oppo.mobad.api.ad;

import android.app.Activity;

import com.oppo.mobad.api.listener.ISplashAdListener;
import com.oppo.mobad.api.params.SplashAdParams;

/**
 * Stand-in for the OPPO ad SDK's full-screen splash: it is fetched when built, shows, then is
 * dismissed.
 */
public class LandSplashAd extends BaseAd {
    private final ISplashAdListener mListener;

    public LandSplashAd(Activity activity, String posId, ISplashAdListener listener, SplashAdParams params) {
        super(activity, posId);
        mListener = listener;
        answer();
    }

    @Override
    void filled() {
        mListener.onAdShow();
        mListener.onAdDismissed();
    }

    @Override
    void failed(String errMsg) {
        mListener.onAdFailed(errMsg);
    }
}
