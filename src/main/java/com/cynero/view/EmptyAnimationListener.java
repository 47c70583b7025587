/*
 * Animation listener whose three callbacks do nothing; WebDialogActivity attaches it to its
 * slide-out animation, so that animation's end triggers no action.
 */
package com.cynero.view;

import android.view.animation.Animation;

final class EmptyAnimationListener implements android.view.animation.Animation.AnimationListener {

	final WebDialogActivity activity;

	EmptyAnimationListener(WebDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
}
