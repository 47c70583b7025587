/*
 * Click handler that closes the viewer activity; it is attached to the header bar, so tapping the
 * header exits.
 */
package com.zenravio.commons.imageviewer;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {

	final ImageViewerActivity activity;

	FinishClickListener(final ImageViewerActivity ivAActivity) {
		activity = ivAActivity;
	}

	public final void onClick(final View view) {
		activity.finish();
	}
}
