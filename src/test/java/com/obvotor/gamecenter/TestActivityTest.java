/*
 * Tests TestActivity's login, verification, payment and exit flows. Each test swaps
 * GameCenterSDK's private static instance by reflection for a TestStore, which records the calls
 * it gets and answers payments with payCode. The verified age is set before the activity is built,
 * since resuming asks for verification. tearDown puts back the default instance and clears the
 * age, because static fields outlive each test.
 */
package com.obvotor.gamecenter;

import static com.obvotor.ad.AdTestActivityTest.unityGot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.SinglePayCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;
import com.nearme.game.sdk.common.model.biz.ReportUserGameInfoParam;
import com.obvotor.ad.util.LogUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {
    /**
     * Taken when the test object is constructed, before any test body runs, so tearDown can
     * restore this same instance.
     */
    private final GameCenterSDK unpaid = GameCenterSDK.getInstance();

    /**
     * A store that the tests alone set to answer a payment with the given code (0: paid), and that
     * records the calls it gets.
     */
    static class TestStore extends GameCenterSDK {
        final List<String> calls = new ArrayList<>();
        int payCode;

        @Override
        public void doLogin(Context context, ApiCallback callback) {
            calls.add("login");
            // Records the call first, then keeps the default behaviour of answering with success.
            super.doLogin(context, callback);
        }

        @Override
        public void doReportUserGameInfoData(ReportUserGameInfoParam param, ApiCallback callback) {
            calls.add("report");
        }

        @Override
        public void doSinglePay(Activity activity, PayInfo payInfo, SinglePayCallback callback) {
            calls.add("pay");
            // 0 is answered as paid; any other code is passed to onFailure as the result code, and
            // 1004 is reported to Unity as a cancel.
            if (payCode == 0) {
                callback.onSuccess("paid");
            } else {
                callback.onFailure("not paid", payCode);
            }
        }
    }

    private static void install(GameCenterSDK sdk) {
        try {
            // Replaces the private static field that getInstance returns; set takes a null target
            // because the field is static.
            Field instance = GameCenterSDK.class.getDeclaredField("sInstance");
            instance.setAccessible(true);
            instance.set(null, sdk);
        } catch (ReflectiveOperationException e) {
            // Turns a missing or inaccessible field into a test failure, rather than letting the
            // test run against the default instance.
            throw new AssertionError(e);
        }
    }

    private static TestStore installStore(int payCode) {
        TestStore store = new TestStore();
        store.payCode = payCode;
        install(store);
        return store;
    }

    private static TestActivity start(int verifiedAge) {
        // Must come before setupActivity, because resuming asks for verification; null means
        // verification fails.
        GameCenterSDK.setVerifiedAge(verifiedAge);
        return Robolectric.setupActivity(TestActivity.class);
    }

    @After
    public void tearDown() {
        install(unpaid);
        // Clears the verified age, so the next test starts unverified unless it calls
        // setVerifiedAge itself.
        GameCenterSDK.setVerifiedAge(null);
    }

    @Test
    public void enteringLogsInAndReportsTheRole() {
        // Installed before start, so the login and role report made on entering are recorded in
        // that order.
        TestStore store = installStore(0);
        start(30);
        assertEquals(Arrays.asList("login", "report"), store.calls);
    }

    @Test
    public void resumingAsksForVerificationAndStoresTheAge() {
        TestActivity activity = start(15);
        // The age answered by verification is stored, where FcmUtils reads it.
        assertEquals(15, FcmUtils.getAge(activity));
    }

    @Test
    public void payButtonOnTheUnpaidStoreFails() {
        TestActivity activity = start(30);
        ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertEquals(Arrays.asList("AdCallback.OnPayFail(0)"), unityGot());
    }

    @Test
    public void paidAndCancelledPaymentsAreReported() {
        TestActivity activity = start(12);
        // Installed after start, so only the payments in this test reach this store.
        installStore(0);
        activity.pay(1);
        assertEquals(-1, FcmUtils.verifyMoney(activity, 20000 - 3000 + 1));
        installStore(1004);
        // Code 1004 reaches Unity as OnPayCancel carrying the pay index, 2.
        activity.pay(2);
        assertEquals(Arrays.asList("AdCallback.OnPaySuccess(1)", "AdCallback.OnPayCancel(2)"), unityGot());
    }

    @Test
    public void refusedPayments() {
        TestStore store = installStore(0);
        TestActivity activity = start(30);
        // Neither 99 nor -1 leads to a store call; the recorded calls below are still only login
        // and report.
        activity.pay(99);
        activity.pay(-1);
        FcmUtils.setAge(activity, 5);
        // Age 5 puts the price over the single-payment limit, so the limit toast is shown instead
        // of paying.
        activity.pay(0);
        assertTrue(ShadowToast.showedToast("支付已到限额，请尝试购买其他金额商品！"));
        FcmUtils.setAge(activity, 0);
        GameCenterSDK.setVerifiedAge(9);
        // The stored age is 0, so this pay asks for verification first and stores 9; the store
        // still gets no pay call.
        activity.pay(0);
        assertEquals(9, FcmUtils.getAge(activity));
        assertEquals(Arrays.asList("login", "report"), store.calls);
        // None of these refused payments sent anything to Unity.
        assertTrue(unityGot().isEmpty());
    }

    @Test
    public void aMinorOverTheDailyLimitIsExited() {
        Context app = RuntimeEnvironment.getApplication();
        // Writes a full day's play time for a 12-year-old before the activity exists, so the check
        // on entering finds the limit already reached.
        FcmUtils.setAge(app, 12);
        FcmUtilsTest.playedToday(app, FcmUtils.MAX_PLAY_TIME);
        TestActivity activity = start(12);
        assertTrue(ShadowToast.showedToast("游戏时间已到限，强制退出游戏"));
        // The time-limit toast is shown and the activity finishes.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitGameFinishes() {
        TestActivity activity = start(30);
        activity.exitGame();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void helpersThatUnityCalls() {
        TestActivity activity = start(30);
        activity.toast("hello");
        assertTrue(ShadowToast.showedToast("hello"));
        activity.log("from unity");
        assertTrue(ShadowLog.getLogsForTag(LogUtil.TAG).stream().anyMatch(log -> log.msg.equals("from unity")));
        // The expected values are the package, app name and meta-data of the test build's
        // manifest.
        GaUtils.toastPackageName(activity);
        assertTrue(ShadowToast.showedToast("com.obvotor.gamecenter"));
        assertEquals("Obvotor", GaUtils.getAppName(activity));
        assertEquals("gamecenter-secret", GaUtils.getMetaDataByName(activity, "app_secret"));
        assertEquals("AdCallback", GaUtils.getUnityCallbackClassName(activity));
    }
}
