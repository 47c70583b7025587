/*
 * Hides its LoadingOverlay when the spinner animation ends; hide checks the shown flag, so an
 * overlay the caller already hid is left alone.
 */
package com.cynero.view;

import android.view.animation.Animation;

final class OverlayFadeListener implements Animation.AnimationListener {
	final LoadingOverlay overlay;

	OverlayFadeListener(final LoadingOverlay overlay) {
		this.overlay = overlay;
	}

	@Override
	public final void onAnimationEnd(final Animation animation) {
		this.overlay.hide();
	}

	@Override
	public final void onAnimationRepeat(final Animation animation) {
	}

	@Override
	public final void onAnimationStart(final Animation animation) {
	}
}
