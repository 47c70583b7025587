/*
 * Settings screen listing six menu entries through TextAdapter, with static helpers for clearing
 * the image cache and checking for a new version. onCreate creates both progress dialogs before
 * the item listener is attached, and the helpers show those dialogs, so they rely on onCreate
 * having run. checkingUpdate keeps a second version check from starting until finishCheckingUpdate
 * clears it.
 */
package com.zenravio.healthassistant.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.analytics.agent.AnalyticsHelper;
import com.zenravio.commons.account.Account;
import com.zenravio.commons.account.AccountManager;
import com.zenravio.commons.update.UpdateHelper;
import com.zenravio.commons.update.UpdateInfo;
import com.zenravio.commons.utils.FileCache;
import com.zenravio.commons.utils.NetworkUtils;
import com.zenravio.healthassistant.R;
import com.zenravio.healthassistant.app.UrlBuilder;
import com.zenravio.healthassistant.exchange.TextAdapter;

import java.io.File;

public class SettingActivity extends BaseActivity {

    /**
     * The adapter shows the entries in this array order.
     */
    private String[] menuItems = { "消息提醒", "意见反馈", "设置账号", "清除图片缓存", "检查新版本", "关于掌上健康助理" };
    private ImageView backButton;
    private ListView listView;
    private TextView titleText;

    Account account;
    private TextAdapter adapter;
    boolean checkingUpdate = false;
    int versionCode;
    ProgressDialog cacheDialog;
    UpdateInfo updateInfo;
    ProgressDialog updateDialog;
    Handler cacheHandler = new SettingCacheClearedHandler(this);
    Handler updateHandler = new SettingLoadHandler(this);

    static void finishCheckingUpdate(SettingActivity activity) {
        activity.checkingUpdate = false;
    }

    // 先删应用缓存目录下的文件，再在后台清理缓存目录
    static void clearImageCache(SettingActivity activity) {
        // Only the direct entries of the app cache directory are deleted here, with one
        // File.delete() call each.
        File[] files = activity.getCacheDir().listFiles();
        for (File file : files) {
            file.delete();
        }
        // The directory from FileCache is cleared on a worker thread, and the progress dialog is
        // shown before that thread starts.
        File dir = new File(FileCache.getCachePath(activity));
        // When the FileCache path is not a directory, only a toast saying there is no cache is
        // shown.
        if (dir.isDirectory()) {
            activity.cacheDialog.show();
            new SettingClearCacheThread(activity, dir).start();
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.setting_notification_no_cache), 2000).show();
        }
    }

    static void checkNewVersion(SettingActivity activity) {
        // Offline gives a network-failure toast; online, a null account or a check already running
        // means nothing happens.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            if (activity.account != null && !activity.checkingUpdate) {
                // The flag is set before the dialog is shown and the thread starts, so a repeated
                // tap during the check is ignored; the installed version code is both kept in
                // versionCode and sent in the URL.
                activity.checkingUpdate = true;
                activity.updateDialog.show();
                activity.versionCode = UpdateHelper.getInstalledVersionCode(activity);
                String url = UrlBuilder.buildVersionUrl(activity.account,
                        String.valueOf(activity.versionCode));
                new SettingLoadThread(activity, url).start();
            }
        } else {
            Toast.makeText(activity,
                    activity.getResources().getString(R.string.failure_network), 2000).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsHelper.checkOnline(this);
        AnalyticsHelper.checkUpdate(this, "SettingActivity");

        this.inflateContent(R.layout.setting);

        // The account is read once here, and checkNewVersion only proceeds if it is non-null.
        this.account = AccountManager.getAccount(this);
        this.backButton = this.getLeftIcon();
        this.titleText = this.getTitleView();
        this.titleText.setText("设置");
        this.hideRightIcons();
        this.listView = (ListView) this.findViewById(R.id.list);
        this.adapter = new TextAdapter(SettingActivity.this, this.menuItems);
        this.listView.setAdapter(this.adapter);
        // Both dialogs are built here with their messages but are shown only by clearImageCache
        // and checkNewVersion.
        this.cacheDialog = new ProgressDialog(this);
        this.cacheDialog.setMessage("正在清理图片，请稍候...");
        this.updateDialog = new ProgressDialog(this);
        this.updateDialog.setMessage("正在检查更新...");

        // Listener
        this.backButton.setOnClickListener(new SettingAdClickListener(this));
        this.listView.setOnItemClickListener(new SettingItemClickListener(this));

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
