/*
 * Click handler that reloads the current page in WebDialogActivity's WebView.
 */
package com.cynero.view;

import android.view.View;

final class ReloadClickListener implements android.view.View.OnClickListener {

	final WebDialogActivity activity;

	ReloadClickListener(WebDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.webView.reload();
	}
}
