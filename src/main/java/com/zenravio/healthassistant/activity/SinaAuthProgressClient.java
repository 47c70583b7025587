/*
 * Mirrors the web page's load progress in the activity's progress bar and hides the bar when
 * progress reaches 100.
 */
package com.zenravio.healthassistant.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * progress client of authentication in Sina Weibo from website
 */
final class SinaAuthProgressClient extends WebChromeClient {
    final SinaAuthActivity sinaAuthActivity;

    SinaAuthProgressClient(SinaAuthActivity activity) {
        sinaAuthActivity = activity;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        sinaAuthActivity.loadProgress.setProgress(newProgress);
        // INVISIBLE keeps the bar's space in the layout, and nothing here shows it again.
        if (newProgress == 100) {
            sinaAuthActivity.loadProgress.setVisibility(View.INVISIBLE);
        }
    }
}
