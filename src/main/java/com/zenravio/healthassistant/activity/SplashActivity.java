/*
 * Full-screen splash that ignores the back key, starts SplashDeviceReportThread when no account is
 * stored, and after a one-second delay runs SplashNavigateRunnable.
 */
package com.zenravio.healthassistant.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.analytics.agent.AnalyticsHelper;
import com.zenravio.commons.account.Account;
import com.zenravio.commons.account.AccountManager;
import com.zenravio.healthassistant.R;

public class SplashActivity extends Activity {

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A matching back press is consumed with nothing done, so the splash cannot be left that
        // way; other events use the default dispatch.
        boolean consumed = true;
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)
                && (event.getRepeatCount() == 0)) {
            // 启动页屏蔽返回键
        } else {
            consumed = super.dispatchKeyEvent(event);
        }
        return consumed;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsHelper.checkOnline(this);
        AnalyticsHelper.checkUpdate(this, "SplashActivity");

        // The full-screen flag is set before setContentView so the layout is shown without the
        // status bar.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.splash);

        Account account = AccountManager.getAccount(this);

        if (account == null) {
            new SplashDeviceReportThread(this).start();
        }
        // new Handler() binds to the main thread's looper here, so the runnable runs on the UI
        // thread 1000 ms later, whether or not the report thread has finished.
        new Handler().postDelayed(new SplashNavigateRunnable(this), 1000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsHelper.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsHelper.onResume(this);
    }

}
