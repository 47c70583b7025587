/*
 * Animation listener that calls LandingPageDialog.onAnimationFinished when the animation ends and
 * ignores start and repeat events.
 */
package com.cynero.view;

import android.view.animation.Animation;

final class AnimationEndCallback implements Animation.AnimationListener {

	final LandingPageDialog dialog;

	AnimationEndCallback(LandingPageDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		this.dialog.onAnimationFinished();
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
}
