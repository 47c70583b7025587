/*
 * Toggles the top and bottom control bars on a confirmed single tap, which the activity's gesture
 * detector delivers from its touch events.
 */
package com.zenravio.commons.gifviewer;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class GestureListener extends GestureDetector.SimpleOnGestureListener {
	final GifViewerActivity activity;
	
	GestureListener(GifViewerActivity gifViewerActivity) {
		super();
		this.activity = gifViewerActivity;
	}

	@Override
	public final boolean onSingleTapConfirmed(MotionEvent e) {
		// The flag flips before the branch, so it holds the new state; it starts true, so the
		// first tap hides the bars.
		activity.controlsVisible = !activity.controlsVisible;
		if (activity.controlsVisible) {
			activity.topBar.startAnimation(activity.topShowAnim);
			activity.bottomBar.startAnimation(activity.bottomShowAnim);
			activity.topBar.setVisibility(View.VISIBLE);
			activity.bottomBar.setVisibility(View.VISIBLE);
		} else {
			activity.topBar.startAnimation(activity.topHideAnim);
			activity.bottomBar.startAnimation(activity.bottomHideAnim);
			// Hidden bars use INVISIBLE, not GONE, so the layout keeps their space.
			activity.topBar.setVisibility(View.INVISIBLE);
			activity.bottomBar.setVisibility(View.INVISIBLE);
		}
		return super.onSingleTapConfirmed(e);
	}
}
