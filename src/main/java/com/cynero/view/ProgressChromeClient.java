/*
 * WebChromeClient that copies each page-load progress value, from 0 to 100, into the activity's
 * progress bar.
 */
package com.cynero.view;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ProgressChromeClient extends WebChromeClient {

	final WebDialogActivity activity;

	ProgressChromeClient(WebDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(WebView view, int progress) {
		activity.progressBar.setProgress(progress);
		super.onProgressChanged(view, progress);
	}
}
