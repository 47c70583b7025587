/*
 * Click handler that finishes the WebDialogActivity it was created with, closing the web page
 * screen.
 */
package com.cynero.view;

import android.view.View;

final class CloseClickListener implements android.view.View.OnClickListener {

	final WebDialogActivity activity;

	CloseClickListener(WebDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
