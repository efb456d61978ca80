package com.nearme.game.sdk.common.util;

import android.app.Activity;

/**
 * Stand-in for the OPPO game-center SDK's process helper: it finishes the game's activity.
 */
public class AppUtil {

    public static void exitGameProcess(Activity activity) {
        activity.finish();
    }
}
