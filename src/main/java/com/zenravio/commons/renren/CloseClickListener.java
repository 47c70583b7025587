/*
 * Leaves the share screen from its close icon, asking the runtime for garbage collection just
 * before finishing.
 */
package com.zenravio.commons.renren;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	final RenrenShareActivity activity;

	CloseClickListener(RenrenShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		System.gc();
		activity.finish();
	}
}
