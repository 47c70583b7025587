/*
 * Mirrors the web view's load progress, 0 to 100, on the sign-in screen's bar and hides the bar
 * once a page reaches 100.
 */
package com.zenravio.commons.renren;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class RenrenAuthChromeClient extends WebChromeClient {
	final RenrenAuthActivity activity;

	RenrenAuthChromeClient(RenrenAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
		activity.progressBar.setProgress(progress);
		if (progress == 100) {
			activity.progressBar.setVisibility(View.INVISIBLE);
		}
	}
}
