/*
 * Tests the splash: the permission request, then starting the launch activity and finishing
 * itself. Each test grants permissions in the shadow application before or after creation, and
 * reads the next started intent to see where the splash went. A start that is due while the splash
 * is not resumed waits for onResume. When a required permission is missing, the splash sends the
 * player to the app's settings.
 */
package com.obvotor.ad;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_CALENDAR;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;

import com.obvotor.gamecenter.GaApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LandSplashActivityTest {
    /**
     * In the same order as the splash's request, which
     * withoutPhoneStateOrStorageItOpensTheSettings asserts element by element.
     */
    private static final String[] PERMISSIONS = {READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE, WRITE_CALENDAR, ACCESS_FINE_LOCATION};

    /**
     * Grants only in the shadow application, so checkSelfPermission agrees; the activity's result
     * callback is not called.
     */
    private static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /**
     * Gives null when nothing was started, so a test can assert that the launch has not happened
     * yet.
     */
    private static String launched(LandSplashActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void appStartsAndTheSplashOpensTheLaunchActivity() {
        // The manifest's application class has already been created and is GaApplication.
        assertTrue(RuntimeEnvironment.getApplication() instanceof GaApplication);
        grant(PERMISSIONS);
        LandSplashActivity activity = Robolectric.setupActivity(LandSplashActivity.class);
        // The splash consumes the back key by returning true.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // The launch is posted, so it shows up only after the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AdTestActivity.class.getName(), launched(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aDismissalWhileNotResumedWaitsForOnResume() {
        grant(PERMISSIONS);
        // Only created, not started or resumed, so the dismissal that comes due while idling has
        // to wait.
        ActivityController<LandSplashActivity> controller = Robolectric.buildActivity(LandSplashActivity.class).create();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(launched(controller.get()));
        // Resuming releases the waiting launch without any further idle.
        controller.start().resume();
        assertEquals(AdTestActivity.class.getName(), launched(controller.get()));
    }

    @Test
    public void withoutPhoneStateOrStorageItOpensTheSettings() {
        // Nothing is granted, so the splash requests all four permissions.
        LandSplashActivity activity = Robolectric.setupActivity(LandSplashActivity.class);
        assertArrayEquals(PERMISSIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // Leaves WRITE_EXTERNAL_STORAGE ungranted, to match the result below.
        grant(READ_PHONE_STATE, WRITE_CALENDAR, ACCESS_FINE_LOCATION);
        // Index 1, WRITE_EXTERNAL_STORAGE, is denied; the zeros mark the other three as
        // PERMISSION_GRANTED.
        activity.onRequestPermissionsResult(100, PERMISSIONS, new int[]{0, PackageManager.PERMISSION_DENIED, 0, 0});
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        // The settings screen for this app is opened, so the player can grant the missing
        // permission there.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The toast names the two permissions the SDK requires, although only one of them is
        // missing here.
        assertTrue(ShadowToast.showedToast("应用缺少SDK运行必须的READ_PHONE_STATE、WRITE_EXTERNAL_STORAGE两个权限！请点击\"应用权限\"，打开所需要的权限。"));
        assertTrue(activity.isFinishing());
    }
}
