/*
 * Click handler that closes the ad activity by calling finish() on it.
 */
package com.zenravio.healthassistant.activity;

import android.view.View;

final class AdCloseListener implements android.view.View.OnClickListener {
	final AdActivity activity;

	AdCloseListener(AdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
