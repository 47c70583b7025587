/*
 * Deletes the given cache file or directory tree off the main thread. It then messages the
 * activity's cacheHandler so the dialog can be closed on that handler's thread.
 */
package com.zenravio.healthassistant.activity;

import android.os.Message;

import com.zenravio.commons.utils.FileCache;

import java.io.File;

/**
 * background task to clear cache
 */
final class SettingClearCacheThread extends Thread {
    final SettingActivity settingActivity;
    private final File file;

    SettingClearCacheThread(SettingActivity activity, File file) {
        settingActivity = activity;
        this.file = file;
    }

	@Override
	public final void run() {
        FileCache.deleteRecursively(file);
        Message message = settingActivity.cacheHandler.obtainMessage();
        settingActivity.cacheHandler.sendMessage(message);
	}
}
