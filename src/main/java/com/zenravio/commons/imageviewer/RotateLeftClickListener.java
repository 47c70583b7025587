/*
 * Click handler that rotates the loaded image by -90 degrees; clicks do nothing until a real image
 * is loaded.
 */
package com.zenravio.commons.imageviewer;

import android.view.View;

final class RotateLeftClickListener implements View.OnClickListener {

	final ImageViewerActivity activity;

	RotateLeftClickListener(final ImageViewerActivity ivAActivity) {
		activity = ivAActivity;
	}

	public final void onClick(final View view) {
		if (activity.imageView != null && activity.imageLoaded) {
			activity.imageView.rotateBy(-90);
		}
	}
}
