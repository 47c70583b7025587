/*
 * Downloads one URL off the main thread, then posts the result to the loader's display handler: a
 * file name, or null if the download failed.
 */
package com.zenravio.commons.gifviewer;

import android.os.Message;

final class DownloadThread extends Thread {
	final GifLoader loader;
	private final String url;
	
	DownloadThread(GifLoader gifLoader, String url) {
		super();
		this.loader = gifLoader;
		this.url = url;
	}

	@Override
	public final void run() {
		String filename = loader.downloadGif(url);
		Message msg = loader.displayHandler.obtainMessage();
		msg.obj = filename;
		loader.displayHandler.sendMessage(msg);
	}
}
