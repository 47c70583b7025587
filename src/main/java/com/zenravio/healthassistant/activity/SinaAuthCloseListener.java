/*
 * Closes the Sina Weibo sign-in web page on click by finishing its activity.
 */
package com.zenravio.healthassistant.activity;

import android.view.View;

/**
 * listener of the authentication close from website
 */
final class SinaAuthCloseListener implements View.OnClickListener {
    final SinaAuthActivity sinaAuthActivity;

    SinaAuthCloseListener(SinaAuthActivity activity) {
        sinaAuthActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        sinaAuthActivity.finish();
    }
}
