/*
 * Tab host screen holding three tabs for HomeActivity, FavActivity and SettingActivity, each with
 * its own inflated indicator view. onCreate may first start MainTabLoadThread with a version URL,
 * when online, logged in and not yet checked; it then sets up the animated tab host and adds the
 * tabs in the order 0, 1, 2. The back key opens an exit confirmation instead of closing, and
 * onDestroy starts or stops AppService from the push preference before ending the process.
 */
package com.zenravio.healthassistant.activity;

import android.app.NotificationManager;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.analytics.agent.AnalyticsHelper;
import com.zenravio.commons.account.Account;
import com.zenravio.commons.account.AccountManager;
import com.zenravio.commons.update.UpdateHelper;
import com.zenravio.commons.update.UpdateInfo;
import com.zenravio.commons.utils.ExitDialog;
import com.zenravio.commons.utils.NetworkUtils;
import com.zenravio.commons.widget.AnimationTabHost;
import com.zenravio.healthassistant.R;
import com.zenravio.healthassistant.app.AppService;
import com.zenravio.healthassistant.app.SessionPrefs;
import com.zenravio.healthassistant.app.UrlBuilder;

public class MainTabActivity extends TabActivity {
    AnimationTabHost tabHost;
    int versionCode;
    UpdateInfo updateInfo;
    /**
     * Indicator layouts indexed by tab position; addTab fills slots 0 to 2.
     */
    RelativeLayout[] tabLayouts = new RelativeLayout[3];
    private boolean checkedUpdate = false;
    boolean destroyed = false;
    private Account account;
    Handler updateHandler = new MainTabLoadHandler(this);

    /**
     * 拦截返回键
     * 
     * @param event
     *            按键事件
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first ACTION_DOWN of the back key is consumed here; key-up and repeats fall
        // through to the default dispatch.
        boolean consumed;
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN) &&
                (event.getRepeatCount() == 0)) {
            ExitDialog.showExitConfirm(this);
            consumed = true;
        } else {
            consumed = super.dispatchKeyEvent(event);
        }
        return consumed;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsHelper.checkOnline(this);
        AnalyticsHelper.checkUpdate(this, "MainTabActivity");

        // Once the layout is set, any notification with id 1000 is cancelled.
        this.setContentView(R.layout.main_tab);
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE))
                .cancel(1000);

        this.account = AccountManager.getAccount(this);

        // 检查版本更新
        if (NetworkUtils.isNetworkAvailable(this) && this.account != null && !this.checkedUpdate) {
            // Reached only when the network is up, an account exists and checkedUpdate is false;
            // the installed version code is kept in versionCode and sent in the URL, and the
            // request runs on MainTabLoadThread.
            this.versionCode = UpdateHelper.getInstalledVersionCode(this);
            String url = UrlBuilder.buildVersionUrl(this.account,
                    String.valueOf(this.versionCode));

            new MainTabLoadThread(this, url).start();
        }

        // tabHost must be assigned and set up before the addTab calls below, since addTab calls
        // newTabSpec and addTab on it.
        this.tabHost = (AnimationTabHost) this.findViewById(android.R.id.tabhost);
        this.tabHost.setupAnimation();
        addTab(0, new Intent(this, HomeActivity.class));
        addTab(1, new Intent(this, FavActivity.class));
        addTab(2, new Intent(this, SettingActivity.class));

        // Listener
        this.tabHost.setOnTabChangedListener(new MainTabChangeListener(this));

    }

    private void addTab(int index, Intent intent) {
        View tabView = LayoutInflater.from(this).inflate(R.layout.tab_home, null);
        RelativeLayout layout = (RelativeLayout) tabView.findViewById(R.id.layout_tab);
        ImageView tabIcon = (ImageView) tabView.findViewById(R.id.iv_tab_icon);
        TextView tabName = (TextView) tabView.findViewById(R.id.tv_tab_name);

        // Tab 0 gets the tab_bg background and tabs 1 and 2 get none, so the first tab starts out
        // highlighted; an index outside 0 to 2 keeps the layout's own icon and text and is not
        // stored in tabLayouts.
        if (index == 0) {
            tabIcon.setImageResource(R.drawable.tab_home);
            tabName.setText("最新");
            this.tabLayouts[0] = layout;
            this.tabLayouts[0].setBackgroundResource(R.drawable.tab_bg);
        } else if (index == 1) {
            tabIcon.setImageResource(R.drawable.tab_library);
            tabName.setText("收藏");
            this.tabLayouts[1] = layout;
            this.tabLayouts[1].setBackgroundDrawable(null);
        } else if (index == 2) {
            tabIcon.setImageResource(R.drawable.tab_others);
            tabName.setText("设置");
            this.tabLayouts[2] = layout;
            this.tabLayouts[2].setBackgroundDrawable(null);
        }
        // Each indicator layout gets its own click listener carrying its index.
        layout.setOnClickListener(new MainTabClickListener(this, index));
        // 添加Tab
        String tag = new StringBuilder(String.valueOf(index)).toString();
        // The tag is the index as text, e.g. "1" for the FavActivity tab, and the content is the
        // intent passed in.
        TabHost.TabSpec spec = this.tabHost.newTabSpec(tag).setIndicator(tabView)
                .setContent(intent);
        this.tabHost.addTab(spec);
    }

    @Override
    protected void onDestroy() {
        this.destroyed = true;
        // AppService is started when push is on and stopped otherwise, and then System.exit(0)
        // ends the process.
        if (SessionPrefs.isPushOn(this)) {
            this.startService(new Intent(this, AppService.class));
        } else {
            this.stopService(new Intent(this, AppService.class));
        }
        System.exit(0);
        super.onDestroy();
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
