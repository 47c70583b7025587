/*
 * Opens AdActivity from the settings screen when the bound item is clicked.
 */
package com.zenravio.healthassistant.activity;

import android.content.Intent;
import android.view.View;

/**
 * listener of the ad item click
 */
final class SettingAdClickListener implements View.OnClickListener {
    final SettingActivity settingActivity;

    SettingAdClickListener(SettingActivity activity) {
        settingActivity = activity;
    }

	@Override
	public final void onClick(View view) {
        // A plain explicit intent with no extras.
        Intent intent = new Intent(settingActivity, AdActivity.class);
        settingActivity.startActivity(intent);
	}
}
