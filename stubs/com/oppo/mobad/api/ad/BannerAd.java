package com.oppo.mobad.api.ad;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.oppo.mobad.api.listener.IBannerAdListener;

/**
 * Stand-in for the OPPO ad SDK's banner: when it fills it is ready, then shows as a plain orange
 * bar that getAdView() gives.
 */
public class BannerAd extends BaseAd {
    private IBannerAdListener mListener;
    private View mAdView;

    public BannerAd(Activity activity, String posId) {
        super(activity, posId);
    }

    public void setAdListener(IBannerAdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        answer();
    }

    public View getAdView() {
        return mAdView;
    }

    @Override
    void filled() {
        mAdView = new View(mActivity);
        mAdView.setBackgroundColor(Color.rgb(255, 140, 0));
        mAdView.setMinimumHeight(150);
        mListener.onAdReady();
        mListener.onAdShow();
    }

    @Override
    void failed(String errMsg) {
        mListener.onAdFailed(errMsg);
    }
}
