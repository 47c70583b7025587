/*
 * Fetches version info off the main thread and stores it in the activity's updateInfo. It then
 * messages updateHandler, so the result is handled on that handler's thread.
 */
package com.zenravio.healthassistant.activity;

import android.os.Message;

import com.zenravio.healthassistant.app.ResponseParser;

/**
 * background task for checking version
 */
final class MainTabLoadThread extends Thread {
    final MainTabActivity mainTabActivity;
    private final String key;

    MainTabLoadThread(MainTabActivity activity, String key) {
        mainTabActivity = activity;
        this.key = key;
    }

    @Override
    public final void run() {
        // check version
        try {
            // On any exception, updateInfo keeps its previous value and the message below is still
            // sent.
            mainTabActivity.updateInfo = ResponseParser.parseVersionInfo(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Message message = mainTabActivity.updateHandler.obtainMessage();
        mainTabActivity.updateHandler.sendMessage(message);
    }
}
