package com.oppo.mobad.api.listener;

/**
 * Stand-in for the OPPO ad SDK's reward-video listener.
 */
public interface IRewardVideoAdListener {
    void onAdSuccess();

    void onAdFailed(String errMsg);

    void onAdClick(long clickTime);

    void onVideoPlayStart();

    void onVideoPlayComplete();

    void onVideoPlayError(String errMsg);

    void onVideoPlayClose(long closeTime);

    void onLandingPageOpen();

    void onLandingPageClose();

    void onReward(Object... objects);
}
