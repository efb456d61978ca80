package com.obvotor.ad.util;

import android.app.Activity;
import android.os.Handler;

import com.obvotor.gamecenter.GaUtils;

/**
 * Base of the ad helpers: the host activity, the reported position and the loading guard.
 */
public abstract class AdUtilParent {
    protected Activity mActivity;
    protected String mAdPosition;
    protected boolean isAdLoading;
    protected String unityCallbackName;
    protected Handler mHandler;

    public AdUtilParent(Activity activity) {
        mActivity = activity;
        unityCallbackName = GaUtils.getUnityCallbackClassName(activity);
    }

    /**
     * Refuses a load while the previous one of this helper is still running.
     */
    protected boolean isLoadAd() {
        if (isAdLoading) {
            toastLoadingAd();
            return false;
        }
        isAdLoading = true;
        return true;
    }

    protected abstract void toastLoadingAd();
}
