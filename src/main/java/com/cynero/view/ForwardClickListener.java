/*
 * Click handler that moves the activity's WebView forward one page, doing nothing when there is no
 * forward history.
 */
package com.cynero.view;

import android.view.View;

final class ForwardClickListener implements android.view.View.OnClickListener {

	final WebDialogActivity activity;

	ForwardClickListener(WebDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.webView.canGoForward()) {
			activity.webView.goForward();
		}
	}
}
