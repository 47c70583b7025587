/*
 * Watches each page start in the sign-in web view; when the address begins with one of the two
 * success redirects, it pulls access_token and expires_in from the query into the activity, then
 * finishes the screen if no token came back or else starts AuthTokenTask.
 */
package com.zenravio.commons.renren;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;

/**
 * 人人授权客户端
 */
final class RenrenAuthWebViewClient extends WebViewClient {

	final RenrenAuthActivity activity;

	RenrenAuthWebViewClient(RenrenAuthActivity activity) {
		this.activity = activity;
	}

	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}

	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);

		if (url.startsWith("http://ok.html/")
				|| url.startsWith("http://login.renren.com/mlogin/auth/ok.html")) {
			int index = url.indexOf('?');
			String query = url.substring(index + 1);
			String[] pairs = query.split("&");
			HashMap<String, String> urlParams = new HashMap<String, String>();
			for (String pair : pairs) {
				String[] keyvalue = pair.split("=", 2);
				// A pair without "=" gets an empty value, and a value may itself hold "=". Values
				// are stored without URL decoding.
				urlParams.put(keyvalue[0], keyvalue.length > 1 ? keyvalue[1] : "");
			}

			activity.accessToken = urlParams.get("access_token");
			activity.expiresIn = urlParams.get("expires_in");

			if (activity.accessToken == null) {
				activity.finish();
			} else {
				new AuthTokenTask(activity).execute();
			}
		}
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		// Any certificate error cancels the load.
		handler.cancel();
	}
}
