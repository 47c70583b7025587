/*
 * Shows download percentages on the UI thread: the text gets the percent, while the bar gets 100
 * minus it, so 30 shows 70 on the bar; a what of -1 shows 100 on both.
 */
package com.zenravio.commons.gifviewer;

import android.os.Handler;
import android.os.Message;

final class ProgressHandler extends Handler {
	final GifLoader loader;

	ProgressHandler(GifLoader gifLoader) {
		super();
		this.loader = gifLoader;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == -1) {
			loader.progressBar.setProgress(100);
			loader.percentText.setText(100 + "%");
		} else {
			loader.progressBar.setProgress(100 - msg.what);
			loader.percentText.setText(msg.what + "%");
		}
	}
}
