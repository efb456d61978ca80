/*
 * Static helpers that wrap the GameCenterSDK for login, exit, single payments and verified-age
 * lookup, and that consult FcmUtils for playtime and spending limits. initGame runs from the
 * Application before anything else, initMainActivity logs in and reports role info, and
 * onResume/onPause bracket time counting for users whose stored age is under 18. pay loads three
 * product lists from an asset file on first use, keeps them in shared static fields indexed by
 * payId, checks the spending limit, then starts the SDK payment. Payment results go back to Unity
 * with UnitySendMessage, addressed to a class name read from manifest meta-data.
 */
package com.obvotor.gamecenter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.callback.SinglePayCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;
import com.nearme.game.sdk.common.model.biz.ReportUserGameInfoParam;
import com.nearme.game.sdk.common.util.AppUtil;
import com.obvotor.ad.util.LogUtil;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.Properties;
import java.util.Random;

public class GaUtils {

    /**
     * Filled together by initProducts from the same asset; entry i of each list describes the
     * product whose payId is i, and the fields stay null until a load succeeds.
     */
    private static ArrayList<String> PRODUCT_NAMES;
    private static ArrayList<String> PRODUCT_DESCS;
    private static ArrayList<String> PRODUCT_PRICES;

    /**
     * 退出
     *
     * @param activity
     */
    public static void exit(final Activity activity) {
        // The process is only killed when the SDK calls exitGame back; if the exit flow is
        // dismissed nothing happens.
        GameCenterSDK.getInstance().onExit(activity, new GameExitCallback() {
            @Override
            public void exitGame() {
                AppUtil.exitGameProcess(activity);
            }
        });
    }

    /**
     * 初始化Game Center，onCreate调用
     *
     * @param context
     */
    public static void initGame(Context context){
        FcmUtils.init(context);
        // The secret comes from manifest meta-data; a missing entry is passed as an empty string,
        // never null, because getMetaDataByName replaces null.
        GameCenterSDK.init(getMetaDataByName(context, "app_secret"), context);
    }

    /**
     * 初始化游戏板块，进入游戏界面后调用
     *
     * @param context
     */
    public static void initMainActivity(Context context) {
        doLogin(context);
    }


    private static void doLogin(final Context context) {
        // A successful login reports placeholder role info; a failed login is ignored and is not
        // retried.
        GameCenterSDK.getInstance().doLogin(context, new ApiCallback() {
            @Override
            public void onSuccess(String resultMsg) {
                sendRoleInfo();
            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {
            }
        });
    }


    /**
     * 在Game Center游戏板块内部，游戏回到前台需要调用，防沉迷
     * @param activity
     */
    public static void onResume(Activity activity) {
        // Counting and the time check start only when the stored age is below 18, and the check
        // runs again on every resume.
        if(FcmUtils.getAge(activity) < 18) {
            FcmUtils.startCountTime(activity);

            verifyGameTime(activity);
        }
    }

    /**
     * 在Game Center游戏板块内部，游戏进入后台需要调用，防沉迷
     * @param activity
     */
    public static void onPause(Activity activity) {
        // Called whatever the age, unlike onResume, so it can end a count that was never started.
        FcmUtils.endCountTime();
    }

    public static void verifyGameTime(Activity activity) {
        // A result of 1 asks the SDK for verified info so the age can be stored, -1 shows a toast
        // and exits, and any other value lets play continue.
        final int result = FcmUtils.verifyTime(activity);
        if(result == 1) {
            getVerifiedInfo(activity);
        } else if(result == -1) {
            toast(activity, "游戏时间已到限，强制退出游戏");
            exit(activity);
        }
    }

    private static void sendRoleInfo() {
        //反馈用户信息的示例数据
        ReportUserGameInfoParam reportUserGameInfoParam = new ReportUserGameInfoParam(
                "default", "default", 0, "default", "default", "default", null);

        GameCenterSDK.getInstance().doReportUserGameInfoData(reportUserGameInfoParam, new ApiCallback() {
            @Override
            public void onSuccess(String paramString) {

            }

            @Override
            public void onFailure(String paramString, int paramInt) {

            }
        });
    }

    public static void getVerifiedInfo(final Context context) {
        GameCenterSDK.getInstance().doGetVerifiedInfo(new ApiCallback() {
            @Override
            public void onSuccess(String resultMsg) {
                LogUtil.i("verify success=" + resultMsg);

                try {
                    // The SDK returns the age as text; text that is not a number logs a warning
                    // and setAge is not called, so nothing is stored.
                    int age = Integer.parseInt(resultMsg);
                    FcmUtils.setAge(context, age);
                } catch (Exception e) {
                    LogUtil.w(e);
                }
            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {
                LogUtil.i("verify fail=" + resultMsg);
            }
        });
    }

    public static void initProducts(Context context) {
        Properties pro = new Properties();
        try {
            // Any failure while opening or loading the asset leaves all three lists as they were,
            // which may be null.
            pro.load(context.getAssets().open("ggad_product"));

            // A missing key gives "", which splits into a one-element list [""]; for example
            // "Gold###Gem" gives ["Gold", "Gem"].
            PRODUCT_NAMES = splitProducts(pro.getProperty("PRODUCT_NAMES", ""));
            PRODUCT_DESCS = splitProducts(pro.getProperty("PRODUCT_DESCS", ""));
            PRODUCT_PRICES = splitProducts(pro.getProperty("PRODUCT_PRICES", ""));
        } catch (Exception e) {
            LogUtil.e("initProducts error");
        }
    }

    public static void pay(final Activity activity, final int payId) {
        if(PRODUCT_NAMES == null) {
            initProducts(activity);
        }

        // The range is checked against the names list only, so valid ids run from 0 to size minus
        // 1.
        if (payId >= PRODUCT_NAMES.size() || payId < 0) {
            LogUtil.e("payId error");
            return;
        }

        // The price string is parsed as an int; a result of 1 fetches verified info and drops this
        // purchase, so the user must pay again, and -1 shows the limit toast and stops.
        int result = FcmUtils.verifyMoney(activity, Integer.parseInt(PRODUCT_PRICES.get(payId)));
        if(result == 1) {
            getVerifiedInfo(activity);
            return;
        } else if(result == -1) {
            toast(activity, "支付已到限额，请尝试购买其他金额商品！");
            return;
        }

        // The order id is the current time in milliseconds plus a random 0 to 999, as decimal
        // text; for example 1000000 plus 42 gives "1000042".
        PayInfo payInfo = new PayInfo("" + (System.currentTimeMillis() + new Random().nextInt(1000)),
                getAppName(activity), Integer.parseInt(PRODUCT_PRICES.get(payId)));
        payInfo.setProductDesc(PRODUCT_DESCS.get(payId));
        payInfo.setProductName(PRODUCT_NAMES.get(payId));

        // The name is read once, before the payment starts, so each callback below sends to the
        // same Unity object.
        final String callbackName = getUnityCallbackClassName(activity);
        GameCenterSDK.getInstance().doSinglePay(activity, payInfo, new SinglePayCallback() {

            @Override
            public void onSuccess(String resultMsg) {
                LogUtil.i("支付成功");
                // The price is recorded with FcmUtils before Unity is told, and the payId goes to
                // Unity as a decimal string.
                FcmUtils.setCurPayCnt(activity, Integer.parseInt(PRODUCT_PRICES.get(payId)));

                UnityPlayer.UnitySendMessage(callbackName, "OnPaySuccess", "" + payId);
            }

            // Code 1004 sends OnPayCancel and every other code sends OnPayFail; both pass the
            // payId.
            @Override
            public void onFailure(String resultMsg, int resultCode) {
                // 1004: payment cancelled by the user
                if (1004 != resultCode) {
                    LogUtil.i("支付失败");
                    UnityPlayer.UnitySendMessage(callbackName, "OnPayFail", "" + payId);
                } else {
                    LogUtil.i("支付取消");
                    UnityPlayer.UnitySendMessage(callbackName, "OnPayCancel", "" + payId);
                }
            }

            @Override
            public void onCallCarrierPay(PayInfo paramPayInfo, boolean isMgPay) {
                // Carrier payment is only logged; Unity gets no message for it.
                LogUtil.i("运营商支付");
            }
        });
    }

    public static String getUnityCallbackClassName(Context context) {
        return getMetaDataByName(context, "unity_callback_class_name");
    }

    /**
     * A missing key, a null meta-data bundle (its NullPointerException is caught) or a failed
     * lookup all return "", and every call logs the name with its value.
     */
    public static String getMetaDataByName(Context context, String metaDataName) {
        String name = null;
        try {
            ApplicationInfo appInfo = context.getPackageManager().
                    getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            name = appInfo.metaData.getString(metaDataName);
        } catch (Exception e) {
            LogUtil.e("get metadata fail=" + metaDataName);
        }

        if (name == null) {
            name = "";
        }

        LogUtil.i(metaDataName + "=" + name);
        return name;
    }

    private static ArrayList<String> splitProducts(String strs) {
        ArrayList<String> ret = new ArrayList<String>();
        // The separator has no regex special characters, so it matches literally; String.split
        // drops trailing empty pieces, so "A###B###" gives ["A", "B"].
        String []str = strs.split("###");
        for(String s : str) {
            ret.add(s);
        }

        return ret;
    }

    public static String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // labelRes is 0 when the label is a literal string rather than a resource; getString
            // then throws, and the method returns null.
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void toast(Context context, String content) {
        Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
    }

    public static void toastPackageName(Context context) {
        toast(context, context.getPackageName());
    }

}
