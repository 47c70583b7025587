/*
 * WebViewClient for WebDialogActivity that keeps every link inside the same WebView and shows load
 * errors as a toast. It shows the loading view from page start until the page finishes, then
 * refreshes the back and forward buttons.
 */
package com.cynero.view;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

final class PageWebViewClient extends WebViewClient {

	final WebDialogActivity activity;

	PageWebViewClient(WebDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the URL here and returning true keeps navigation inside this view instead of
		// handing it to another app.
		view.loadUrl(url);
		return true;
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		Toast.makeText(activity.context, "Oh no! " + description, Toast.LENGTH_SHORT).show();
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		activity.loadingView.setVisibility(View.VISIBLE);
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		// INVISIBLE keeps the loading view's space in the layout; the nav buttons are refreshed
		// because history may have changed.
		activity.loadingView.setVisibility(View.INVISIBLE);
		activity.updateNavigationButtons();
	}
}
