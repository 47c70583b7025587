/*
 * Fetches version info off the main thread and stores it in the activity's updateInfo. It then
 * messages updateHandler so the result is handled on that handler's thread.
 */
package com.zenravio.healthassistant.activity;

import android.os.Message;

import com.zenravio.healthassistant.app.ResponseParser;

/**
 * version detection thread
 */
final class SettingLoadThread extends Thread {
    final SettingActivity settingActivity;
    private final String key;

    SettingLoadThread(SettingActivity activity, String cacheKey) {
        settingActivity = activity;
        key = cacheKey;
    }

	@Override
	public final void run() {
        // check version
        try {
            // On any exception, updateInfo keeps its previous value and the message below is still
            // sent.
            settingActivity.updateInfo = ResponseParser.parseVersionInfo(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Message message = settingActivity.updateHandler.obtainMessage();
        settingActivity.updateHandler.sendMessage(message);
	}
}
