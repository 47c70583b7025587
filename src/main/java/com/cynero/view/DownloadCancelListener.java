/*
 * Click handler that cancels its DownloadConfirmDialog without starting the task that
 * DownloadOkListener runs.
 */
package com.cynero.view;

import android.view.View;

final class DownloadCancelListener implements android.view.View.OnClickListener {

	final DownloadConfirmDialog owner;

	DownloadCancelListener(DownloadConfirmDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		this.owner.cancel();
	}
}
