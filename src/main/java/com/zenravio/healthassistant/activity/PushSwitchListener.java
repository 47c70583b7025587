/*
 * Flips the push on/off flag and saves it under is_push_on in the healthassistant preferences. It
 * then updates the switch image, check icon and period list to match the new state.
 */
package com.zenravio.healthassistant.activity;

import android.content.Context;
import android.view.View;

import com.zenravio.healthassistant.R;

/**
 * listener of the enable/disable push service
 */
final class PushSwitchListener implements View.OnClickListener {
    final PushActivity pushActivity;

    PushSwitchListener(PushActivity activity) {
        pushActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The flag is flipped before saving, so the stored value is the new state.
        pushActivity.pushEnabled = !pushActivity.pushEnabled;
        pushActivity.getSharedPreferences("healthassistant", Context.MODE_PRIVATE).edit().putBoolean("is_push_on", pushActivity.pushEnabled).commit();
        if (pushActivity.pushEnabled) {
            pushActivity.switchImage.setImageResource(R.drawable.push_switch_on);
            // When push is on, the period list is enabled and the check icon hidden; when off, the
            // list is disabled and the icon shown.
            pushActivity.checkIcon.setVisibility(View.GONE);
            pushActivity.listView.setEnabled(true);
        } else {
            pushActivity.switchImage.setImageResource(R.drawable.push_switch_off);
            pushActivity.checkIcon.setVisibility(View.VISIBLE);
            pushActivity.listView.setEnabled(false);
        }
    }
}
