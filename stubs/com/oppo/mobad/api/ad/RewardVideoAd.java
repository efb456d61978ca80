package com.oppo.mobad.api.ad;

import android.app.Activity;

import com.oppo.mobad.api.listener.IRewardVideoAdListener;
import com.oppo.mobad.api.params.RewardVideoAdParams;

/**
 * Stand-in for the OPPO ad SDK's reward video: when it fills it is ready, and showAd() plays it to
 * the end, rewards and closes.
 */
public class RewardVideoAd extends BaseAd {
    private final IRewardVideoAdListener mListener;
    private boolean mReady;

    public RewardVideoAd(Activity activity, String posId, IRewardVideoAdListener listener) {
        super(activity, posId);
        mListener = listener;
    }

    public void loadAd(RewardVideoAdParams params) {
        answer();
    }

    public boolean isReady() {
        return mReady;
    }

    public void showAd() {
        mReady = false;
        mListener.onVideoPlayStart();
        mListener.onVideoPlayComplete();
        mListener.onReward();
        mListener.onVideoPlayClose(System.currentTimeMillis());
    }

    @Override
    void filled() {
        mReady = true;
        mListener.onAdSuccess();
    }

    @Override
    void failed(String errMsg) {
        mListener.onAdFailed(errMsg);
    }
}
