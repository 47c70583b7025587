/*
 * Click handler for the zoom-out button; once an image is loaded, it asks the view for a 2/3 step
 * held at the minimum.
 */
package com.zenravio.commons.imageviewer;

import android.view.View;

final class ZoomOutClickListener implements View.OnClickListener {

	final ImageViewerActivity activity;

	ZoomOutClickListener(final ImageViewerActivity ivAActivity) {
		activity = ivAActivity;
	}

	public final void onClick(final View view) {
		if (activity.imageView != null && activity.imageLoaded) {
			activity.imageView.zoomOut();
		}
	}
}
