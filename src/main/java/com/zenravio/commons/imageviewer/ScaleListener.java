/*
 * Pinch-zoom handler that scales the image live around the fingers' focus point and, when the
 * pinch ends, animates back into the allowed range. It records each requested scale in the
 * activity's currentScale so that the end check can compare it.
 */
package com.zenravio.commons.imageviewer;

import android.view.ScaleGestureDetector;

final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

	final ImageViewerActivity activity;

	ScaleListener(final ImageViewerActivity activity) {
		this.activity = activity;
	}

	public final boolean onScale(final ScaleGestureDetector detector) {
		// The detector's factor is relative to the previous event, so it multiplies the current
		// scale; no limit is applied during the gesture.
		activity.currentScale = activity.imageView.getScale() * detector.getScaleFactor();

		if (detector.isInProgress()) {
			activity.imageView.zoomTo(activity.currentScale, detector.getFocusX(), detector.getFocusY());
		}
		return true;
	}

	public final boolean onScaleBegin(final ScaleGestureDetector detector) {
		return true;
	}

	public final void onScaleEnd(final ScaleGestureDetector detector) {
		// With a maximum of 4, ending at 5 animates back to 4; ending below the minimum animates
		// up to it, and any scale in between stays as it is.
		if (activity.currentScale > activity.imageView.getMaxScale()) {
			activity.imageView.zoomAnimated(activity.imageView.getMaxScale(),
					activity.imageView.getWidth() / 2,
					activity.imageView.getHeight() / 2);
			activity.currentScale = activity.imageView.getMaxScale();
			return;
		}
		if (activity.currentScale == activity.imageView.getMaxScale()) {
			return;
		}
		if (activity.currentScale == activity.imageView.getMinScale()) {
			return;
		}
		if (activity.currentScale >= activity.imageView.getMinScale()) {
			return;
		} else {
			activity.imageView.zoomAnimated(activity.imageView.getMinScale(),
					activity.imageView.getWidth() / 2,
					activity.imageView.getHeight() / 2);
			activity.currentScale = activity.imageView.getMinScale();
			return;
		}
	}
}
