package com.nearme.game.sdk;

import android.app.Activity;
import android.content.Context;

import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.callback.SinglePayCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;
import com.nearme.game.sdk.common.model.biz.ReportUserGameInfoParam;

/**
 * Stand-in for the OPPO game-center SDK, which is not served by any registry. Login and the role
 * report succeed; real-name verification answers the age given by setVerifiedAge, and fails while
 * none is given; the store is unpaid, so every payment fails; exit is confirmed at once.
 */
public class GameCenterSDK {
    private static GameCenterSDK sInstance = new GameCenterSDK();
    private static Integer sVerifiedAge;
    private String mAppSecret;

    public static void init(String appSecret, Context context) {
        sInstance.mAppSecret = appSecret;
    }

    public static GameCenterSDK getInstance() {
        return sInstance;
    }

    /**
     * The age that real-name verification answers, or null while the player has not verified.
     */
    public static void setVerifiedAge(Integer age) {
        sVerifiedAge = age;
    }

    public void doLogin(Context context, ApiCallback callback) {
        callback.onSuccess("login success");
    }

    public void doReportUserGameInfoData(ReportUserGameInfoParam param, ApiCallback callback) {
        callback.onSuccess("report success");
    }

    public void doGetVerifiedInfo(ApiCallback callback) {
        if (sVerifiedAge == null) {
            callback.onFailure("not verified", 1);
        } else {
            callback.onSuccess(String.valueOf(sVerifiedAge));
        }
    }

    public void doSinglePay(Activity activity, PayInfo payInfo, SinglePayCallback callback) {
        callback.onFailure("unpaid: this store takes no payment", 1);
    }

    public void onExit(Activity activity, GameExitCallback callback) {
        callback.exitGame();
    }
}
