/*
 * Loads an OPPO banner ad and, once the SDK reports it shown, adds its view at the top or bottom
 * of a FrameLayout the caller supplies. Each load first removes and destroys the previous banner.
 * The load is skipped with a log when isLoadAd() returns false. The inherited isAdLoading flag is
 * cleared on show or failure, and a failure is reported to Unity as "OnShowAdFail" with the
 * recorded position.
 */
package com.obvotor.ad.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.oppo.mobad.api.ad.BannerAd;
import com.oppo.mobad.api.listener.IBannerAdListener;
import com.unity3d.player.UnityPlayer;

public class BannerAdUtil extends AdUtilParent implements IBannerAdListener{

    /**
     * The placement chosen at load time and read in onAdShow: 0 is top, 1 is bottom.
     */
    private int mType;
    private BannerAd mBannerAd;
    private FrameLayout mAdContainer;
    /**
     *
     * @param activity 显示广告的Activity
     * @param layout 显示广告的布局
     */
    public BannerAdUtil(Activity activity , FrameLayout layout) {
        super(activity);
        mAdContainer = layout;
    }

    /**
     * 加载默认横幅广告
     * @param adId
     */
    public void loadAd(int adId){
        // Defaults to top placement.
        loadAd(adId , 0);
    }

    /**
     * 加载默认横幅广告
     * @param adId
     * @param type 0 Top 1 Bottom
     */
    public void loadAd(int adId , int type){
        if(isLoadAd()) {
            LogUtil.i("load banner Ad ---" + adId);
            mType = type;
            mAdPosition = "" + adId;
            // Removes and destroys the previous banner before it is replaced, so banners never stack.
            removeAdView();
            mBannerAd = new BannerAd(mActivity, AdUtil.getBannerAd(mActivity));
            mBannerAd.setAdListener(this);
            mBannerAd.loadAd();
        }else{
            LogUtil.i("load banner Ad ---loading="+mAdPosition);
        }
    }

    public void loadAd(String adPosition , int type){
        if(isLoadAd()) {
            LogUtil.i("load banner Ad2 ---" + adPosition);
            mType = type;
            mAdPosition = adPosition;
            removeAdView();
            // Here the given string is passed to the SDK as the position id itself.
            mBannerAd = new BannerAd(mActivity,mAdPosition);
            mBannerAd.setAdListener(this);
            mBannerAd.loadAd();
        }else{
            LogUtil.i("load banner Ad2 ---loading="+mAdPosition);
        }
    }

    /**
     * Banner loads show no toast for this hook.
     */
    @Override
    protected void toastLoadingAd() {

    }

    private void removeAdView(){
        // The view is detached while the old ad still exists; the ad is destroyed afterwards.
        if(mAdContainer != null && mBannerAd != null && mBannerAd.getAdView() != null){
            mAdContainer.removeView(mBannerAd.getAdView());
        }
        if(mBannerAd != null){
            mBannerAd.destroyAd();
        }
    }

    @Override
    public void onAdReady() {
        LogUtil.i("onAdReady");
    }

    @Override
    public void onAdClose() {
        LogUtil.i("onAdClose");
    }

    @Override
    public void onAdShow() {
        LogUtil.i("onAdShow");
        isAdLoading = false;
        // The view is added only when the ad is shown, so a failed load leaves the container
        // unchanged.
        View adView = mBannerAd.getAdView();
        if (adView != null) { // 广告内容有效
            // 为广告栏获取广告View添加到容器
            FrameLayout.LayoutParams adlp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // Any type other than 0 or 1 leaves gravity unset.
            if (mType == 0) {
                adlp.gravity = Gravity.TOP;
            }  else  if (mType == 1) {
                adlp.gravity = Gravity.BOTTOM;
            }
            mAdContainer.addView(adView, adlp);
        }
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
