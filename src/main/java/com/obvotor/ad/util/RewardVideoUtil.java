/*
 * Loads an OPPO rewarded video, plays it as soon as it is fetched, and tells Unity whether a
 * reward was earned. The rewarded flag is reset on every load and set by onReward, which sends
 * "OnShowAdSuccess". The flag is checked when the video closes, so a close without a reward sends
 * "OnShowAdFail" with the recorded position, as do a load failure and a play error. The inherited
 * isAdLoading flag is cleared on show, failure, play error and close.
 */
package com.obvotor.ad.util;

import android.app.Activity;

import com.oppo.mobad.api.ad.RewardVideoAd;
import com.oppo.mobad.api.listener.IRewardVideoAdListener;
import com.oppo.mobad.api.params.RewardVideoAdParams;
import com.unity3d.player.UnityPlayer;

public class RewardVideoUtil extends AdUtilParent implements IRewardVideoAdListener{


    /**
     * Reset on each load; it keeps a close after a reward from also reporting failure.
     */
    private boolean rewarded;
    private RewardVideoAd mRewardVideoAd;

    /**
     * One parameter set shared by all loads, giving the SDK 5 seconds (5*1000 ms) to fetch.
     */
    private RewardVideoAdParams rewardVideoAdParams = new RewardVideoAdParams.Builder().setFetchTimeout(5*1000).build();
    public RewardVideoUtil(Activity activity) {
        super(activity);
    }
    /**
     * The adId only labels the Unity callbacks; the SDK id comes from AdUtil.getRewardAd.
     */
    public void loadAd(int adId) {
        if(isLoadAd()) {
            rewarded = false;
            LogUtil.i("loadRewardVideoAd ---" + adId);
            mAdPosition = "" + adId;
            mRewardVideoAd = new RewardVideoAd(mActivity , AdUtil.getRewardAd(mActivity), this);
            mRewardVideoAd.loadAd(rewardVideoAdParams);
        }else{
            LogUtil.i("loadRewardVideoAd ---loading="+mAdPosition);
        }
    }

    public void loadAd(String positionId) {
        if(isLoadAd()) {
            rewarded = false;
            LogUtil.i("loadRewardVideoAd ---" + positionId);
            mAdPosition = positionId;
            mRewardVideoAd = new RewardVideoAd(mActivity , mAdPosition, this);
            mRewardVideoAd.loadAd(rewardVideoAdParams);
        }else{
            LogUtil.i("loadRewardVideoAd ---loading="+mAdPosition);
        }
    }

    /**
     * Unlike the banner and interstitial helpers, this hook shows a toast asking the user not to
     * tap repeatedly.
     */
    @Override
    protected void toastLoadingAd() {
        AdUtil.toast(mActivity , "广告正在加载中，请不要频繁操作。。");
    }

    private void playVideo(){
        // The video is shown only when the SDK reports the ad ready.
        if (mRewardVideoAd.isReady()) {
            isAdLoading = false;
            mRewardVideoAd.showAd();
        }
    }

    @Override
    public void onAdSuccess() {
        playVideo();

    }

    @Override
    public void onAdFailed(String errMsg) {
        LogUtil.i("onAdFailed:" + "errMsg=" + (errMsg != null ? errMsg : ""));
        isAdLoading = false;
        // Also tells the user through a toast that no ad is available.
        AdUtil.toast(mActivity,  "暂无广告");
        UnityPlayer.UnitySendMessage(unityCallbackName, "OnShowAdFail", "" + mAdPosition);
    }

    @Override
    public void onAdClick(long clickTime) {

    }

    @Override
    public void onVideoPlayStart() {

    }

    @Override
    public void onVideoPlayComplete() {
        LogUtil.i("onVideoPlayComplete");
    }

    @Override
    public void onVideoPlayError(String errMsg) {
        LogUtil.i("onAdFailed:" + "errMsg=" + (errMsg != null ? errMsg : ""));
        isAdLoading = false;
        UnityPlayer.UnitySendMessage(unityCallbackName, "OnShowAdFail", ""+mAdPosition);
    }

    @Override
    public void onVideoPlayClose(long closeTime) {
        LogUtil.i("onVideoPlayClose");
        isAdLoading = false;
        // Example: if onReward fired before the close, only "OnShowAdSuccess" reaches Unity; if
        // the video is closed early without onReward, "OnShowAdFail" is sent.
        if(!rewarded){
            UnityPlayer.UnitySendMessage(unityCallbackName, "OnShowAdFail", ""+mAdPosition);
        }
    }

    @Override
    public void onLandingPageOpen() {
        LogUtil.i("onVideoPlayClose");
    }

    @Override
    public void onLandingPageClose() {

    }

    @Override
    public void onReward(Object... objects) {
        LogUtil.i("onReward");
        rewarded = true;
        UnityPlayer.UnitySendMessage(unityCallbackName, "OnShowAdSuccess", ""+mAdPosition);
    }
    /**
     * Releases the current SDK ad, if one was ever created.
     */
    public void destroy(){
        if(mRewardVideoAd != null){
            mRewardVideoAd.destroyAd();
        }
    }
}
