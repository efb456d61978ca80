/*
 * Logs through android.util.Log under the single TAG, so filtering on that one tag finds every
 * library line.
 */
package com.obvotor.ad.util;

import android.util.Log;

/**
 * Logs the library's messages under one tag.
 */
public class LogUtil {
    /**
     * StartExample and the tests filter ShadowLog on this value.
     */
    public static final String TAG = "obvotor";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void w(Exception e) {
        Log.w(TAG, e);
    }
}
