/*
 * Shows a full-screen OPPO splash ad at launch, then starts the activity named in the app's
 * "ad_launchActivity" manifest meta-data and finishes. On API 23 and above it first asks for
 * runtime permissions and fetches the ad only once the two required ones are held; on lower levels
 * it fetches at once. The ad SDK calls back into this activity as its listener. A failure jumps at
 * once, while a dismissal goes through next(), which works with onResume and onPause through
 * mCanJump so the jump happens only in the foreground. Back and home key presses are swallowed
 * meanwhile.
 */
package com.obvotor.ad;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.obvotor.ad.util.AdUtil;
import com.obvotor.ad.util.LogUtil;
import com.oppo.mobad.api.ad.LandSplashAd;
import com.oppo.mobad.api.listener.ISplashAdListener;
import com.oppo.mobad.api.params.SplashAdParams;

import java.util.ArrayList;
import java.util.List;

public class LandSplashActivity extends Activity implements ISplashAdListener {
    private static final String TAG = "LandSplashActivity";

    private static final String APP_TITLE = "OPPO广告联盟";
    private static final String APP_DESC = "让天下没有难做的广告";
    /**
     * Milliseconds the SDK is given to fetch the splash ad.
     */
    private static final int FETCH_TIME_OUT = 3000;

    private LandSplashAd mLandSplashAd;

    private static final int REQUEST_PERMISSIONS_CODE = 100;
    /**
     * Holds the permissions found missing in checkAndRequestPermissions, in check order.
     */
    private List<String> mNeedRequestPMSList = new ArrayList<>();
    /**
     * Handshake flag shared by next(), onResume and onPause: when true, the next call to next()
     * performs the jump.
     */
    private boolean mCanJump = false;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout relativeLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(lp);
        setContentView(relativeLayout);
        // The immersive sticky flags hide the status and navigation bars during the splash; they
        // need API 16.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        // Runtime permission checks apply from API 23, the first level above LOLLIPOP_MR1.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            checkAndRequestPermissions();
        } else {
            fetchSplashAd();
        }
    }

    /**
     * 拉取全屏开屏广告并展示
     *
     */
    private void fetchSplashAd() {
        try{
            SplashAdParams splashAdParams = new SplashAdParams.Builder().setFetchTimeout(FETCH_TIME_OUT)
                    .setTitle(AdUtil.getSplashAdTitle(this))
                    .setDesc(AdUtil.getSplashAdContent(this)).build();

            // No separate load call is made here; the SDK reports through the ISplashAdListener
            // callbacks on this activity.
            mLandSplashAd = new LandSplashAd(this, AdUtil.getLandSplashAdId(this), this, splashAdParams);
        }catch (Exception e){
            LogUtil.w(e);
            jump();
        }
    }

    /**
     * Jumps only if mCanJump is already true; otherwise it sets the flag and waits. Example: the
     * ad is dismissed in the foreground, onResume has already set the flag, so the jump happens
     * now. If the user had opened the ad's page, onPause cleared the flag, so dismissal only sets
     * it and the jump waits for onResume.
     */
    private void next() {
        if(mCanJump){
            jump();
        }else{
            mCanJump = true;
        }
    }

    /**
     * Starts the class named by the "ad_launchActivity" meta-data in this package, then finishes
     * so the splash leaves the back stack. If the lookup throws, the error is only logged and the
     * name stays as initialised.
     */
    private void jump(){
        String ad_launchActivity = "";
        try {
            ApplicationInfo appInfo = getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            ad_launchActivity = appInfo.metaData.getString("ad_launchActivity");
        } catch (Exception e){
            LogUtil.e("Get ad_launchActivity error");
        }
        Intent intent = new Intent();
        ComponentName componentName =
                new ComponentName(this.getPackageName() , ad_launchActivity);
        intent.setComponent(componentName);
        startActivity(intent);
        finish();
    }
    @Override
    public void onAdShow() {
        LogUtil.i("onAdShow");
    }

    @Override
    public void onAdFailed(String errMsg) {
        LogUtil.e("onAdFailed errMsg=" + (errMsg != null ? errMsg : "null"));
        // A failed fetch skips the wait and leaves at once.
        jump();
    }

    @Override
    public void onAdClick() {
        LogUtil.i("onAdClick");
    }

    @Override
    public void onAdDismissed() {
        LogUtil.i("onAdDismissed");
        next();
    }

    @Override
    protected void onResume() {
        LogUtil.i("onResume");
        super.onResume();
        // On return to the foreground after a dismissal that came while paused, this performs the
        // pending jump; otherwise it just arms mCanJump for a later dismissal.
        if (mCanJump) {
            next();
        }
        mCanJump = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.i("onPause");
        // Cleared so that a dismissal arriving in the background does not start the next activity
        // then.
        mCanJump = false;
    }

    @Override
    protected void onDestroy() {
        if (mLandSplashAd != null) {
            mLandSplashAd.destroyAd();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back and home presses, so the splash cannot be left early this
        // way.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void checkAndRequestPermissions() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.WRITE_CALENDAR);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        // If nothing is missing, the ad is fetched right away; otherwise the flow continues in
        // onRequestPermissionsResult.
        if (mNeedRequestPMSList.size() == 0) {
            fetchSplashAd();
        } else {
            final String[] temp = new String[mNeedRequestPMSList.size()];
            mNeedRequestPMSList.toArray(temp);
            ActivityCompat.requestPermissions(this, temp, REQUEST_PERMISSIONS_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_PERMISSIONS_CODE) {
            // Only phone state and external storage are required; calendar and location may be
            // denied without blocking the ad.
            if (hasNecessaryPMSGranted()) {
                fetchSplashAd();
            } else {
                // Without the required permissions the user is sent to this app's system settings
                // page and the splash finishes without starting the target activity.
                Toast.makeText(this, "应用缺少SDK运行必须的READ_PHONE_STATE、WRITE_EXTERNAL_STORAGE两个权限！请点击\"应用权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Checks only the two permissions the SDK needs, whichever ones were requested.
     */
    private boolean hasNecessaryPMSGranted() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }
}
