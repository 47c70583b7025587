/*
 * Closes the push settings screen when the bound view is clicked, by finishing its activity.
 */
package com.zenravio.healthassistant.activity;

import android.view.View;

/**
 * listener of the close push action
 */
final class PushCloseListener implements View.OnClickListener {
    final PushActivity pushActivity;

    PushCloseListener(PushActivity activity) {
        pushActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        pushActivity.finish();
    }
}
