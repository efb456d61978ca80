/*
 * Minimal activity that drives GaUtils: it logs in on create, shows a single button that buys
 * product 0, and forwards resume and pause so playtime counting starts and stops with the
 * activity. Its public methods are thin wrappers for logging, exit, payment and toasts.
 */
package com.obvotor.gamecenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.obvotor.ad.util.LogUtil;

public class TestActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Login runs each time this activity is created, not once per process.
        GaUtils.initMainActivity(this);

        Button btn = new Button(this);
        btn.setText("pay");
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GaUtils.pay(TestActivity.this, 0);
            }
        });
        setContentView(btn);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Must stay paired with the onPause call so the time count that is started here is ended
        // there.
        GaUtils.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        GaUtils.onPause(this);
    }

    public void log(String msg) {
    	LogUtil.i(msg);
    }
    
    public void exitGame() {
    	GaUtils.exit(this);
    }

    public void pay(int payId) {
        GaUtils.pay(this, payId);
    }

    public void toast(String content) {
        GaUtils.toast(this, content);
    }
}
