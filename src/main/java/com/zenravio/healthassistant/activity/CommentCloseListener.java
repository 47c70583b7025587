/*
 * Click handler that requests a garbage collection with System.gc() and then finishes the comment
 * activity.
 */
package com.zenravio.healthassistant.activity;

import android.view.View;

final class CommentCloseListener implements android.view.View.OnClickListener {
	final CommentActivity activity;

	CommentCloseListener(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		System.gc();
		activity.finish();
	}
}
