/*
 * Finishes the clear-cache flow on the handler's thread: it closes the activity's cache progress
 * dialog and shows the cache-cleared toast. It reacts to the message a background deletion sends,
 * since these UI calls must run on the handler's thread.
 */
package com.zenravio.healthassistant.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zenravio.healthassistant.R;

/**
 * handler of the cache cleared callback
 */
final class SettingCacheClearedHandler extends Handler {
    final SettingActivity settingActivity;

    SettingCacheClearedHandler(SettingActivity activity) {
        settingActivity = activity;
    }

	@Override
	public final void handleMessage(Message message) {
        settingActivity.cacheDialog.dismiss();
        Toast.makeText(settingActivity, settingActivity.getResources().getString(R.string.setting_notification_cache_cleared), 2000).show();
	}
}
