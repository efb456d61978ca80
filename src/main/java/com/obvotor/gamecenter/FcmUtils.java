package com.obvotor.gamecenter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The minors' anti-addiction rules. The verified age, today's play time and this month's payments
 * are kept in SharedPreferences, so they outlive the process.
 */
public class FcmUtils {
    /** A minor's play time a day: 90 minutes, in milliseconds. */
    public static final long MAX_PLAY_TIME = 90 * 60 * 1000L;

    private static final String PREFS = "fcm";
    private static final String KEY_AGE = "age";
    private static final String KEY_DAY = "play_day";
    private static final String KEY_PLAY_TIME = "play_time";
    private static final String KEY_MONTH = "pay_month";
    private static final String KEY_PAY_CNT = "pay_cnt";

    private static Context sContext;
    /** Start of the running play stretch, 0 while none runs. */
    private static long sStartTime;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    /**
     * @return the verified age, 0 while the player is not verified
     */
    public static int getAge(Context context) {
        return prefs(context).getInt(KEY_AGE, 0);
    }

    public static void setAge(Context context, int age) {
        prefs(context).edit().putInt(KEY_AGE, age).apply();
    }

    public static void startCountTime(Activity activity) {
        sStartTime = System.currentTimeMillis();
    }

    /**
     * Adds the running stretch to today's play time.
     */
    public static void endCountTime() {
        if (sStartTime == 0) {
            return;
        }
        long playTime = getPlayTime(sContext) + System.currentTimeMillis() - sStartTime;
        sStartTime = 0;
        prefs(sContext).edit().putString(KEY_DAY, now("yyyyMMdd")).putLong(KEY_PLAY_TIME, playTime).apply();
    }

    /**
     * @return 1 when not verified, -1 when a minor has played 90 minutes today, else 0
     */
    public static int verifyTime(Activity activity) {
        int age = getAge(activity);
        if (age == 0) {
            return 1;
        }
        if (age >= 18) {
            return 0;
        }
        long running = sStartTime == 0 ? 0 : System.currentTimeMillis() - sStartTime;
        return getPlayTime(activity) + running >= MAX_PLAY_TIME ? -1 : 0;
    }

    /**
     * @param price in fen
     * @return 1 when not verified, -1 when the payment breaks the limit for the age, else 0
     */
    public static int verifyMoney(Activity activity, int price) {
        int age = getAge(activity);
        if (age == 0) {
            return 1;
        }
        int once;
        int monthly;
        if (age < 8) {
            once = 0;
            monthly = 0;
        } else if (age < 16) {
            once = 5000;
            monthly = 20000;
        } else if (age < 18) {
            once = 10000;
            monthly = 40000;
        } else {
            return 0;
        }
        return price > once || getPayCnt(activity) + price > monthly ? -1 : 0;
    }

    /**
     * Adds a paid amount, in fen, to this month's total.
     */
    public static void setCurPayCnt(Context context, int price) {
        prefs(context).edit().putString(KEY_MONTH, now("yyyyMM"))
                .putInt(KEY_PAY_CNT, getPayCnt(context) + price).apply();
    }

    /** Today's play time before the running stretch; 0 on a new day. */
    private static long getPlayTime(Context context) {
        SharedPreferences prefs = prefs(context);
        return now("yyyyMMdd").equals(prefs.getString(KEY_DAY, "")) ? prefs.getLong(KEY_PLAY_TIME, 0) : 0;
    }

    /** This month's paid total; 0 in a new month. */
    private static int getPayCnt(Context context) {
        SharedPreferences prefs = prefs(context);
        return now("yyyyMM").equals(prefs.getString(KEY_MONTH, "")) ? prefs.getInt(KEY_PAY_CNT, 0) : 0;
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
