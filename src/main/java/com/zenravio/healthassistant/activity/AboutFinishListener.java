/*
 * Click listener that closes the AboutActivity it was built with by calling finish() on each
 * click.
 */
package com.zenravio.healthassistant.activity;

import android.view.View;

final class AboutFinishListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutFinishListener(AboutActivity aboutactivity) {
        this.activity = aboutactivity;
    }

    public final void onClick(View view) {
        activity.finish();
    }


}
