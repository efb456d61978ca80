/*
 * Loads an OPPO interstitial ad after a one-second delay and shows it as soon as the SDK reports
 * it ready. Loads are posted on a Handler, so destroy() can cancel any that are still pending and
 * release the current ad. The inherited isAdLoading flag is cleared on show or failure. Failures
 * are sent to Unity as "OnShowAdFail" with the recorded position.
 */
package com.obvotor.ad.util;

import android.app.Activity;
import android.os.Handler;

import com.oppo.mobad.api.ad.InterstitialAd;
import com.oppo.mobad.api.listener.IInterstitialAdListener;
import com.unity3d.player.UnityPlayer;

public class InterstitialAdUtil extends AdUtilParent implements IInterstitialAdListener{

    private InterstitialAd mInterstitialAd;
    /**
     * Holds this helper so the anonymous Runnables can register it as listener; inside them a
     * plain this would refer to the Runnable.
     */
    private IInterstitialAdListener mIInterstitialAdListener;

    public InterstitialAdUtil(Activity activity) {
        super(activity);
        // The Handler binds to the Looper of the thread that constructs the helper, so delayed
        // loads run on that thread.
        mHandler = new Handler();
        mIInterstitialAdListener = this;
    }
    public void destroy(){
        // Cancels delayed loads so that no ad is created after destruction.
        mHandler.removeCallbacksAndMessages(null);
        if(mInterstitialAd != null){
            mInterstitialAd.destroyAd();
        }
    }

    /**
     * The adId only labels the Unity callbacks; the SDK id comes from AdUtil.getInterstitialAd.
     */
    public void loadAd(int adId){
        if(isLoadAd()) {
            LogUtil.i("loadInterstitialAdd ---" + adId);
            mAdPosition = "" + adId;
            // The ad is created and loaded 1000 ms after this call.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mInterstitialAd = new InterstitialAd(mActivity, AdUtil.getInterstitialAd(mActivity));
                    mInterstitialAd.setAdListener(mIInterstitialAdListener);
                    mInterstitialAd.loadAd();
                }
            } , 1000);
        }else{
            LogUtil.i("loadInterstitialAdd ---loading="+mAdPosition);
        }
    }

    public void loadAd(String positionId) {
        if(isLoadAd()) {
            LogUtil.i("loadInterstitialAdd ---" + positionId);
            mAdPosition = positionId;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // mAdPosition is read when the Runnable runs, not when it was posted.
                    mInterstitialAd = new InterstitialAd(mActivity, mAdPosition);
                    mInterstitialAd.setAdListener(mIInterstitialAdListener);
                    mInterstitialAd.loadAd();
                }
            } , 1000);
        }else{
            LogUtil.i("loadInterstitialAdd ---loading="+mAdPosition);
        }

    }

    @Override
    protected void toastLoadingAd() {

    }

    @Override
    public void onAdReady() {
        LogUtil.i("onAdReady");
        // The ad is shown as soon as it is ready, with no separate show call.
        mInterstitialAd.showAd();
    }

    @Override
    public void onAdClose() {
        LogUtil.i("onAdClose");
    }

    @Override
    public void onAdShow() {
        LogUtil.i("onAdShow");
        isAdLoading = false;
    }

    @Override
    public void onAdFailed(String errMsg) {
        LogUtil.i("onAdFailed:" + "errMsg=" + (errMsg != null ? errMsg : ""));
        isAdLoading = false;
        UnityPlayer.UnitySendMessage(unityCallbackName, "OnShowAdFail", "" + mAdPosition);
    }

    @Override
    public void onAdClick() {
        LogUtil.i("onAdClick");
    }
}
