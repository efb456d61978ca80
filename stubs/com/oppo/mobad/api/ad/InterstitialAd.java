package com.oppo.mobad.api.ad;

import android.app.Activity;

import com.oppo.mobad.api.listener.IInterstitialAdListener;

/**
 * Stand-in for the OPPO ad SDK's interstitial: when it fills it is ready, and showAd() shows it.
 */
public class InterstitialAd extends BaseAd {
    private IInterstitialAdListener mListener;
    private boolean mReady;

    public InterstitialAd(Activity activity, String posId) {
        super(activity, posId);
    }

    public void setAdListener(IInterstitialAdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        answer();
    }

    public void showAd() {
        if (mReady) {
            mReady = false;
            mListener.onAdShow();
        }
    }

    @Override
    void filled() {
        mReady = true;
        mListener.onAdReady();
    }

    @Override
    void failed(String errMsg) {
        mListener.onAdFailed(errMsg);
    }
}
