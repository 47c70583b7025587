/*
 * Sets isTouching on ACTION_DOWN and clears it on ACTION_UP or ACTION_CANCEL; other actions, such
 * as moves, leave it unchanged.
 */
package com.zenravio.healthassistant.activity;

import android.view.MotionEvent;
import android.view.View;

final class AdTouchListener implements android.view.View.OnTouchListener {
	final AdActivity activity;

	AdTouchListener(AdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionevent) {
		int action = motionevent.getAction();
		// While a finger is down, isTouching holds auto-scroll back.
		if (action == MotionEvent.ACTION_DOWN) {
			activity.isTouching = true;
		} else if (action == MotionEvent.ACTION_UP) {
			activity.isTouching = false;
		} else if (action == MotionEvent.ACTION_CANCEL) {
			activity.isTouching = false;
		}
		// Returning false leaves the event unconsumed, so the gallery still receives it for swipes
		// and clicks.
		return false;
	}
}
