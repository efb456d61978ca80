/*
 * Checks AdTestActivity's banner, interstitial and reward-video calls by what they hand to Unity
 * and what they toast. setUp gives each test a freshly resumed activity. unityGot turns the log
 * lines under UnityPlayer.TAG into the messages Unity received, after draining the main looper.
 * TestActivityTest reuses unityGot for payment messages.
 */
package com.obvotor.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AdTestActivityTest {
    private ActivityController<AdTestActivity> controller;
    private AdTestActivity activity;

    @Before
    public void setUp() {
        // Keeps the controller as well as the activity, so a test can drive the rest of the
        // lifecycle.
        controller = Robolectric.buildActivity(AdTestActivity.class).setup();
        activity = controller.get();
    }

    /** What Unity got, once the main looper has run: "GameObject.Method(message)" for each UnitySendMessage. */
    public static List<String> unityGot() {
        // Without this idle, callbacks still queued on the main looper would be missing from the
        // list.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns every Unity line of the current test, not only the new ones: after two failures
        // the list holds both entries.
        return ShadowLog.getLogsForTag(UnityPlayer.TAG).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    private static void idleOneSecond() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void bannerGoesToTheChosenEdgeAndReplacesTheEarlierOne() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        UnityPlayer player = (UnityPlayer) content.getChildAt(0);
        // Two arguments put the banner at the bottom edge; the single-argument call below puts it
        // at the top.
        activity.loadBannerAd(1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, player.getChildCount());
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) player.getChildAt(0).getLayoutParams()).gravity);
        activity.loadBannerAd(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Still one child, so the second banner replaced the first instead of stacking on it.
        assertEquals(1, player.getChildCount());
        assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) player.getChildAt(0).getLayoutParams()).gravity);
        // An empty position fails; unityGot drains the looper, so no separate idle is needed.
        activity.loadBannerAdByPosition("", 0);
        assertEquals(Arrays.asList("AdCallback.OnShowAdFail()"), unityGot());
    }

    @Test
    public void interstitialLoadsAfterOneSecondAndRefusesALoadWhileLoading() {
        activity.loadInterstitialAdByPosition("");
        // Made while the first load is still running, so the loading guard refuses it.
        activity.loadInterstitialAdByPosition("7");
        // Nothing has arrived yet, because the load reports only after one second.
        assertTrue(unityGot().isEmpty());
        idleOneSecond();
        // Only one failure arrives, which shows that the refused position-7 load sent nothing.
        assertEquals(Arrays.asList("AdCallback.OnShowAdFail()"), unityGot());
        // Position 2 adds no message. The empty position that follows fails again, which shows the
        // guard was released after the first load ended.
        activity.loadInterstitialAd(2);
        idleOneSecond();
        activity.loadInterstitialAdByPosition("");
        idleOneSecond();
        assertEquals(Arrays.asList("AdCallback.OnShowAdFail()", "AdCallback.OnShowAdFail()"), unityGot());
    }

    @Test
    public void rewardVideoPlaysAndRewards() {
        activity.loadRewardVideoAd(3);
        // Refused while the position-3 load is still running, so it only shows the toast.
        activity.loadRewardVideoAd(4);
        assertTrue(ShadowToast.showedToast("广告正在加载中，请不要频繁操作。。"));
        // Only the first load reports, and the message carries its position, 3.
        assertEquals(Arrays.asList("AdCallback.OnShowAdSuccess(3)"), unityGot());
    }

    @Test
    public void rewardVideoThatFailsToLoadIsReported() {
        // An empty position fails to load; Unity is told of the failure and the player sees a
        // toast.
        activity.loadRewardVideoAdByPosition("");
        assertEquals(Arrays.asList("AdCallback.OnShowAdFail()"), unityGot());
        assertTrue(ShadowToast.showedToast("暂无广告"));
    }

    @Test
    public void adsAreDestroyedWithTheActivity() {
        activity.loadRewardVideoAd(3);
        // Destroys the activity before the looper runs, so the queued reward callback never
        // reaches Unity.
        controller.pause().stop().destroy();
        assertTrue(unityGot().isEmpty());
    }
}
