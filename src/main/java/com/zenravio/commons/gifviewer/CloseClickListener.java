/*
 * Closes the viewer when the top bar is tapped: it requests a garbage collection, then finishes
 * the activity.
 */
package com.zenravio.commons.gifviewer;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	final GifViewerActivity activity;

	CloseClickListener(GifViewerActivity gifViewerActivity) {
		this.activity = gifViewerActivity;
	}

	@Override
	public final void onClick(View v) {
		System.gc();
		activity.finish();
	}
}
