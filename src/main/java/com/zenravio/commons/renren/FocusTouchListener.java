/*
 * Focuses the sign-in web view on every touch, then returns false so the web view still handles
 * the touch itself.
 */
package com.zenravio.commons.renren;

import android.view.MotionEvent;
import android.view.View;

final class FocusTouchListener implements View.OnTouchListener {

	final RenrenAuthActivity activity;

	FocusTouchListener(RenrenAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.webView.requestFocus();
		return false;
	}
}
