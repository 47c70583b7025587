/*
 * Acts on the message sent after a version check and shows the update dialog when a newer version
 * was found.
 */
package com.zenravio.healthassistant.activity;

import android.os.Handler;
import android.os.Message;

import com.zenravio.commons.update.UpdateHelper;

/**
 * handler of the version detection callback
 */
final class MainTabLoadHandler extends Handler {
    final MainTabActivity mainTabActivity;

    MainTabLoadHandler(MainTabActivity activity) {
        mainTabActivity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        // Skips the dialog in three cases: the activity was destroyed meanwhile, the check left
        // updateInfo null, or the server's code is not higher than the installed one.
        if (!mainTabActivity.destroyed && mainTabActivity.updateInfo != null
                && mainTabActivity.versionCode < mainTabActivity.updateInfo.getVersionCode()) {
            UpdateHelper.showUpdateDialog(mainTabActivity, mainTabActivity.updateInfo);
        }
    }
}
