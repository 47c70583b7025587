/*
 * Runs on the loader's pool: if a cached file exists for the URL, it is shown at once and the gif
 * is marked as downloaded; otherwise a separate DownloadThread fetches it, so the pool thread
 * returns immediately.
 */
package com.zenravio.commons.gifviewer;

import android.os.Message;

import java.io.File;

final class LoadTask implements Runnable{
	final GifLoader loader;
	private String url;
	
	public LoadTask(GifLoader loader, String url) {
		this.loader = loader;
		this.url = url;
	}
	
	@Override
	public final void run() {
		File cachedFile = loader.fileManager.getTempCacheFile(url);
		if (cachedFile != null) {
			loader.downloaded = true;
			Message msg = loader.displayHandler.obtainMessage();
			msg.obj = cachedFile.getName();
			loader.displayHandler.sendMessage(msg);
		} else {
			DownloadThread thread = new DownloadThread(loader, url);
			thread.start();
		}
	}
}
