package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

/**
 * Stand-in for the Unity engine's player view, which is not served by any registry. It is an empty
 * container, and a message to the game is only logged under the tag "Unity".
 */
public class UnityPlayer extends FrameLayout {
    public static final String TAG = "Unity";

    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i(TAG, gameObject + "." + method + "(" + message + ")");
    }
}
