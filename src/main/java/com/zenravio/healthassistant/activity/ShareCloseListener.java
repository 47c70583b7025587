/*
 * Closes the share screen on click, requesting a garbage collection first and then finishing the
 * activity.
 */
package com.zenravio.healthassistant.activity;

import android.view.View;

/**
 * listener of the share dialog close
 */
final class ShareCloseListener implements View.OnClickListener {
    final ShareActivity shareActivity;

    ShareCloseListener(ShareActivity activity) {
        shareActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        System.gc();
        shareActivity.finish();
    }
}
