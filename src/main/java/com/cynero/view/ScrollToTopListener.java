/*
 * Footer click handler installed when paging ends; it jumps the ad list back to its first row.
 */
package com.cynero.view;

import android.view.View;

final class ScrollToTopListener implements android.view.View.OnClickListener {

	final NextPageCallback callback;

	ScrollToTopListener(NextPageCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onClick(View v) {
		this.callback.listener.controller.listView.setSelection(0);
	}
}
