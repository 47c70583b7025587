/*
 * Completes a manual version check on the handler's thread. It ends the checking state and closes
 * the progress dialog. It then either offers the update or says the app is current.
 */
package com.zenravio.healthassistant.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zenravio.commons.update.UpdateHelper;
import com.zenravio.healthassistant.R;

/**
 * handler of the version detection callback
 */
final class SettingLoadHandler extends Handler {
    final SettingActivity settingActivity;

    SettingLoadHandler(SettingActivity activity) {
        settingActivity = activity;
    }

	@Override
	public final void handleMessage(Message message) {
        SettingActivity.finishCheckingUpdate(settingActivity);
        settingActivity.updateDialog.dismiss();
        // When the check failed and updateInfo is null, the dialog just closes with no message.
        if (settingActivity.updateInfo != null) {
            // The update is offered only when the server's version code is strictly higher; an
            // equal code gives the latest-version toast.
            if (settingActivity.versionCode < settingActivity.updateInfo.getVersionCode()) {
                UpdateHelper.showUpdateDialog(settingActivity, settingActivity.updateInfo);
            } else {
                Toast.makeText(settingActivity, settingActivity.getResources().getString(R.string.setting_notification_version_latest), 2000).show();
            }
        }
	}
}
