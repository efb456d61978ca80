/*
 * Hosts a Unity player as the whole screen and exposes ad-loading methods that forward to three
 * helpers: one for interstitial ads, one for reward-video ads and one for banner ads. onCreate
 * must build the player before initAds, because the banner helper takes the player as the
 * container it adds banner views to. Each kind of ad can be loaded by numeric id or by position
 * string, and the helpers report results back to Unity themselves.
 */
package com.obvotor.ad;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.obvotor.ad.util.BannerAdUtil;
import com.obvotor.ad.util.InterstitialAdUtil;
import com.obvotor.ad.util.RewardVideoUtil;
import com.unity3d.player.UnityPlayer;

public class AdTestActivity extends Activity {

    protected UnityPlayer mUnityPlayer;
    private BannerAdUtil mBannerAdUtil;
    private InterstitialAdUtil mInterstitialAdUtil;
    private RewardVideoUtil mRewardVideoUtil;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        initAds();
    }

    private void initAds(){
        mInterstitialAdUtil = new InterstitialAdUtil(this);
        mRewardVideoUtil = new RewardVideoUtil(this);
        // The UnityPlayer serves as the banner's FrameLayout container, so mUnityPlayer must
        // already be set here.
        mBannerAdUtil = new BannerAdUtil(this , mUnityPlayer);
    }


    public void loadInterstitialAd(int adId){
        mInterstitialAdUtil.loadAd(adId);
    }

    public void loadInterstitialAdByPosition(String adPosition){
        mInterstitialAdUtil.loadAd(adPosition);
    }

    public void loadRewardVideoAd(int adId){
        mRewardVideoUtil.loadAd(adId);
    }


    public void loadRewardVideoAdByPosition(String adPosition){
        mRewardVideoUtil.loadAd(adPosition);
    }
    public void loadBannerAd(int adId){
        mBannerAdUtil.loadAd(adId);
    }
    /**
     * type picks the placement that BannerAdUtil.onAdShow applies: 0 is top, 1 is bottom.
     */
    public void loadBannerAd(int adId , int type){
        mBannerAdUtil.loadAd(adId , type);
    }
    public void loadBannerAdByPosition(String adPosition , int type){
        mBannerAdUtil.loadAd(adPosition , type);

    }
    @Override
    protected void onDestroy() {
        // Releases the helpers' SDK ads before the activity goes away; the interstitial helper
        // also cancels its pending delayed loads.
        mInterstitialAdUtil.destroy();
        mRewardVideoUtil.destroy();
        super.onDestroy();
    }
}
