/*
 * Boots the app on Robolectric and plays Unity's side of it: the splash is granted every
 * permission it asks for, and the activity it starts is built from that same intent. The ad calls
 * and game-center calls then run in turn. After each call, step drains the main looper and prints
 * only the log lines that are new since the previous step. The order matters: permissions come
 * before the launch activity exists, and the verified age is set before TestActivity resumes.
 */
package com.obvotor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nearme.game.sdk.GameCenterSDK;
import com.obvotor.ad.AdTestActivity;
import com.obvotor.ad.LandSplashActivity;
import com.obvotor.ad.util.LogUtil;
import com.obvotor.gamecenter.FcmUtils;
import com.obvotor.gamecenter.TestActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Starts the app as Android does, with Robolectric as the device, then plays Unity's part: it calls
 * the activities' public methods and prints what UnitySendMessage got.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    /**
     * Index into ShadowLog.getLogs() of the first entry not yet printed; each step starts printing
     * from here.
     */
    private int printedLogs;

    /** Lets the main looper run, then prints the library's callbacks and Unity's messages. */
    private void step(String what) {
        // Runs the callbacks posted to the main looper first, so their log lines exist before the
        // list is read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("> " + what);
        // The sublist begins at printedLogs, so lines already printed by an earlier step are
        // skipped.
        for (ShadowLog.LogItem log : ShadowLog.getLogs().subList(printedLogs, ShadowLog.getLogs().size())) {
            // && binds tighter than ||, so the test is: any Unity message, or a library line that
            // is not shaped like key=value. For example, a library line "id=3" is dropped, while
            // "login success" is printed.
            if (log.tag.equals(UnityPlayer.TAG) || log.tag.equals(LogUtil.TAG) && !log.msg.matches("\\w+=.*")) {
                System.out.println("    " + log.tag + ": " + log.msg);
            }
        }
        // Moves the mark past everything just read, including the lines the filter dropped.
        printedLogs = ShadowLog.getLogs().size();
    }

    /**
     * Each step depends on the state left by the steps before it: the granted permissions, the
     * launched activity and the stored age.
     */
    @Test
    public void start() throws Exception {
        // Prints the Application class that the manifest names, which Robolectric has already
        // created.
        System.out.println("> app " + RuntimeEnvironment.getApplication().getClass().getName());
        // setup() runs create, start and resume; the splash makes its permission request during
        // these.
        LandSplashActivity splash = Robolectric.buildActivity(LandSplashActivity.class).setup().get();
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        // Grants the permissions in the shadow application, so later permission checks agree with
        // the result passed next.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // new int[n] is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every permission
        // is reported as granted under request code 100.
        splash.onRequestPermissionsResult(100, asked, new int[asked.length]);
        step("splash: granted " + asked.length + " permissions");
        // Reads the intent the splash started; the splash does not launch the activity itself.
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("    splash started " + next.getComponent().getClassName() + ", finishing=" + splash.isFinishing());

        // Resolves the class the splash asked for and builds it with that same intent, as the
        // system would.
        Class<? extends Activity> launch = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        // The cast holds only while the splash's target is AdTestActivity.
        AdTestActivity ads = (AdTestActivity) Robolectric.buildActivity(launch, next).setup().get();
        // The UnityPlayer view is the first child of the content frame; banners are added inside
        // it.
        UnityPlayer player = (UnityPlayer) ((ViewGroup) ads.findViewById(android.R.id.content)).getChildAt(0);
        ads.loadBannerAd(1, 1);
        step("loadBannerAd(1, 1)");
        // Reads the gravity of the banner placed inside the player; loadBannerAd(1, 1) gives
        // Gravity.BOTTOM.
        int gravity = ((FrameLayout.LayoutParams) player.getChildAt(0).getLayoutParams()).gravity;
        System.out.println("    UnityPlayer holds " + player.getChildCount() + " banner, at the "
                + (gravity == Gravity.BOTTOM ? "bottom" : "top"));
        ads.loadInterstitialAd(2);
        // The interstitial answers only after a one-second delay, so idle() alone would leave it
        // pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        step("loadInterstitialAd(2), one second later");
        ads.loadRewardVideoAd(3);
        step("loadRewardVideoAd(3)");
        ads.loadBannerAdByPosition("", 0);
        step("loadBannerAdByPosition(\"\", 0)");

        // Set before the activity is built, because resuming asks for real-name verification and
        // stores the answered age.
        GameCenterSDK.setVerifiedAge(30);
        TestActivity game = Robolectric.buildActivity(TestActivity.class).setup().get();
        step("TestActivity entered and resumed; verified age " + FcmUtils.getAge(game));
        game.pay(0);
        step("pay(0)");
        // pay(99) is turned away before the store is called, so no pay message follows.
        game.pay(99);
        step("pay(99)");
        game.toast("hello from Unity");
        // ShadowToast returns the text of the most recent toast, which is the one toast() just
        // showed.
        step("toast: " + ShadowToast.getTextOfLatestToast());
        game.log("log from Unity");
        step("log");
        game.exitGame();
        step("exitGame: finishing=" + game.isFinishing());
    }
}
