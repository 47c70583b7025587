/*
 * Shows a downloaded or cached gif on the thread that built the loader: the message carries a file
 * name, which goes into a small HTML page loaded against the external cache directory, and then
 * the progress views are hidden.
 */
package com.zenravio.commons.gifviewer;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zenravio.commons.utils.FileCache;

final class DisplayHandler extends Handler {
	final GifLoader loader;

	DisplayHandler(GifLoader gifLoader) {
		super();
		this.loader = gifLoader;
	}

	@Override
	public final void handleMessage(Message msg) {
		String filename = (String) msg.obj;
		// A null name, which comes from a failed download, leaves the progress views in place and
		// the WebView unchanged.
		if (filename != null) {
			String baseUrl = "file://"
					+ FileCache.getExternalCachePath(loader.context).replaceFirst(
							"/mnt", "") + "/";
			String data = "<html>" + "<center>" + "<img src=\""
					+ filename + "\">" + "</center>" + "</html>";
			System.out.println(baseUrl);
			System.out.println(data);
			loader.webView.loadDataWithBaseURL(baseUrl, data, "text/html",
					"UTF-8", "");
			loader.webView.setVisibility(View.VISIBLE);
			loader.progressBar.setVisibility(View.GONE);
			loader.percentText.setVisibility(View.GONE);
		}
	}
}
