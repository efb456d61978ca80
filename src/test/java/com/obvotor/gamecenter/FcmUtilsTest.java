/*
 * Checks FcmUtils's age limits on single and monthly payments and its daily play-time limit.
 * Stored state is written straight into the "fcm" SharedPreferences file, under the same keys
 * FcmUtils reads. A day or month stamp that is not the current one shows that the totals start
 * again. FcmUtils keeps its running play stretch in a static field, so setUp ends any stretch
 * first.
 */
package com.obvotor.gamecenter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class FcmUtilsTest {
    private Activity activity;

    /** Stores a play time for today, as earlier stretches would have left it. */
    static void playedToday(Context context, long playTime) {
        played(context, new SimpleDateFormat("yyyyMMdd").format(new Date()), playTime);
    }

    private static void played(Context context, String day, long playTime) {
        // commit() writes synchronously, so the next FcmUtils read sees these values.
        context.getSharedPreferences("fcm", Context.MODE_PRIVATE).edit()
                .putString("play_day", day).putLong("play_time", playTime).commit();
    }

    @Before
    public void setUp() {
        // Only built, never created; it is used just as a Context and an Activity.
        activity = Robolectric.buildActivity(Activity.class).get();
        // Ends a play stretch that an earlier test left running in this class loader.
        FcmUtils.endCountTime();
    }

    @Test
    public void onePaymentLimitsByAge() {
        // Age 0 means not verified, which returns 1.
        assertEquals(1, FcmUtils.verifyMoney(activity, 1));
        FcmUtils.setAge(activity, 7);
        // Under 8 the single limit is 0, so even 1 fen is refused.
        assertEquals(-1, FcmUtils.verifyMoney(activity, 1));
        FcmUtils.setAge(activity, 8);
        assertEquals(0, FcmUtils.verifyMoney(activity, 5000));
        // From 8 to 15 the single limit is 5000 fen; 5001 is over it.
        assertEquals(-1, FcmUtils.verifyMoney(activity, 5001));
        FcmUtils.setAge(activity, 17);
        assertEquals(0, FcmUtils.verifyMoney(activity, 10000));
        assertEquals(-1, FcmUtils.verifyMoney(activity, 10001));
        FcmUtils.setAge(activity, 18);
        // From 18 on, payments have no limit.
        assertEquals(0, FcmUtils.verifyMoney(activity, 1000000));
    }

    @Test
    public void monthlyLimitsByAge() {
        FcmUtils.setAge(activity, 15);
        // setCurPayCnt adds to this month's total rather than replacing it.
        FcmUtils.setCurPayCnt(activity, 15000);
        // 15000 + 5000 = 20000, which is not over the monthly 20000, so the payment passes.
        assertEquals(0, FcmUtils.verifyMoney(activity, 5000));
        FcmUtils.setCurPayCnt(activity, 1);
        // The total is now 15001, and 15001 + 5000 = 20001 is over 20000.
        assertEquals(-1, FcmUtils.verifyMoney(activity, 5000));
        FcmUtils.setAge(activity, 16);
        // Adds 14999 to the 15001 already stored, giving 30000; then 30000 + 10000 = 40000 meets
        // the 16-to-17 monthly limit exactly.
        FcmUtils.setCurPayCnt(activity, 40000 - 15001 - 10000);
        assertEquals(0, FcmUtils.verifyMoney(activity, 10000));
        assertEquals(-1, FcmUtils.verifyMoney(activity, 10001));
    }

    @Test
    public void monthlyTotalStartsAgainInANewMonth() {
        FcmUtils.setAge(activity, 10);
        // Stores a month stamp that is not the current month, so getPayCnt ignores the 20000.
        activity.getSharedPreferences("fcm", Context.MODE_PRIVATE).edit()
                .putString("pay_month", "200001").putInt("pay_cnt", 20000).commit();
        assertEquals(0, FcmUtils.verifyMoney(activity, 5000));
    }

    @Test
    public void playTimeLimit() throws InterruptedException {
        assertEquals(1, FcmUtils.verifyTime(activity));
        FcmUtils.setAge(activity, 17);
        // 50 ms under the daily limit, with no stretch running, so play is still allowed.
        playedToday(activity, FcmUtils.MAX_PLAY_TIME - 50);
        assertEquals(0, FcmUtils.verifyTime(activity));
        // The 60 ms sleep makes the running stretch alone push the total past MAX_PLAY_TIME.
        FcmUtils.startCountTime(activity);
        Thread.sleep(60);
        assertEquals(-1, FcmUtils.verifyTime(activity));
        // endCountTime stores the stretch into today's total, so the limit still holds once the
        // stretch has ended.
        FcmUtils.endCountTime();
        assertEquals(-1, FcmUtils.verifyTime(activity));
        FcmUtils.setAge(activity, 18);
        assertEquals(0, FcmUtils.verifyTime(activity));
    }

    @Test
    public void playTimeStartsAgainOnANewDay() {
        FcmUtils.setAge(activity, 12);
        // A full day's time, but stamped on a day that is not today, so it counts as 0.
        played(activity, "20000101", FcmUtils.MAX_PLAY_TIME);
        assertEquals(0, FcmUtils.verifyTime(activity));
    }
}
