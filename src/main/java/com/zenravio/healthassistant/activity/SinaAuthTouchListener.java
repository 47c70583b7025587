/*
 * Gives the web view focus on any touch so its page fields can take keyboard input. It returns
 * false so the web view still handles the touch itself.
 */
package com.zenravio.healthassistant.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * listener of the touch event in the website
 */
final class SinaAuthTouchListener implements View.OnTouchListener {
    final SinaAuthActivity sinaAuthActivity;

    SinaAuthTouchListener(SinaAuthActivity activity) {
        sinaAuthActivity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        sinaAuthActivity.webView.requestFocus();
        return false;
    }
}
