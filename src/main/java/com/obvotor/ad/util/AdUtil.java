/*
 * Reads the ad SDK's ids and the splash texts from manifest meta-data, each under its own key,
 * through GaUtils.getMetaDataByName. init hands the app id to MobAdManager; the getters return the
 * other values, and toast passes straight through to GaUtils.
 */
package com.obvotor.ad.util;

import android.content.Context;

import com.obvotor.gamecenter.GaUtils;
import com.oppo.mobad.api.MobAdManager;

/**
 * Starts the ad SDK and reads the ad ids and splash texts from the manifest meta-data.
 */
public class AdUtil {

    /**
     * Reads the app id on every call instead of caching it, so a changed manifest value takes
     * effect on the next call.
     */
    public static void init(Context context) {
        MobAdManager.getInstance().init(context, GaUtils.getMetaDataByName(context, "ad_app_id"));
    }

    public static String getLandSplashAdId(Context context) {
        return GaUtils.getMetaDataByName(context, "ad_splash_id");
    }

    public static String getBannerAd(Context context) {
        return GaUtils.getMetaDataByName(context, "ad_banner_id");
    }

    public static String getInterstitialAd(Context context) {
        return GaUtils.getMetaDataByName(context, "ad_interstitial_id");
    }

    public static String getRewardAd(Context context) {
        return GaUtils.getMetaDataByName(context, "ad_reward_id");
    }

    public static String getSplashAdTitle(Context context) {
        return GaUtils.getMetaDataByName(context, "ad_splash_title");
    }

    public static String getSplashAdContent(Context context) {
        return GaUtils.getMetaDataByName(context, "ad_splash_content");
    }

    /**
     * Lets the ad code show toasts without depending on GaUtils directly.
     */
    public static void toast(Context context, String content) {
        GaUtils.toast(context, content);
    }
}
