/*
 * Routes a tap on the settings list by row position to a screen or an action. The positions must
 * match the row order of the list, and positions outside 0 to 5 are ignored.
 */
package com.zenravio.healthassistant.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * listener of the setting item click
 */
final class SettingItemClickListener implements AdapterView.OnItemClickListener {
    final SettingActivity settingActivity;

    SettingItemClickListener(SettingActivity activity) {
        settingActivity = activity;
    }

	@Override
	public final void onItemClick(AdapterView adapterView, View view, int i, long l) {
        Intent intent;
        switch (i) {
            case 0: // push
                intent = new Intent(settingActivity, PushActivity.class);
                settingActivity.startActivity(intent);
                break;
            case 1: // feedback
                intent = new Intent(settingActivity, FeedbackActivity.class);
                settingActivity.startActivity(intent);
                break;
            // Row 2 opens the account screen.
            case 2:
                intent = new Intent(settingActivity, AccountActivity.class);
                settingActivity.startActivity(intent);
                break;
            // Rows 3 and 4 call static helpers on SettingActivity instead of starting a screen.
            case 3:
                SettingActivity.clearImageCache(settingActivity);
                break;
            case 4:
                SettingActivity.checkNewVersion(settingActivity);
                break;
            case 5: // about
                intent = new Intent(settingActivity, AboutActivity.class);
                settingActivity.startActivity(intent);
                break;
		}
	}
}
