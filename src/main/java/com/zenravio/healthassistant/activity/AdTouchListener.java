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
		int i = motionevent.getAction();
		// Action 0 is DOWN, 1 is UP and 3 is CANCEL. While a finger is down, isLoading holds
		// auto-scroll back.
		if (i == MotionEvent.ACTION_DOWN) {
			activity.isLoading = true;
		} else if (i == MotionEvent.ACTION_UP) {
			activity.isLoading = false;
		} else if (i == MotionEvent.ACTION_CANCEL) {
			activity.isLoading = false;
		}
		// Returning false lets the gallery still handle the touch.
		return false;
	}
}
