/*
 * Applies auto-scroll steps: a what=1 message selects gallery position arg1, and any other message
 * code is ignored.
 */
package com.zenravio.healthassistant.activity;

import android.os.Handler;
import android.os.Message;

final class AdScrollHandler extends Handler {
	final AdActivity activity;

	AdScrollHandler(AdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			activity.gallery.setSelection(message.arg1);
			break;

		default:
			break;
		}
	}
}
