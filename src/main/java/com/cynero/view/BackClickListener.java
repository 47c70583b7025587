/*
 * Click handler that moves the activity's WebView back one page, doing nothing when there is no
 * history behind it.
 */
package com.cynero.view;

import android.view.View;

final class BackClickListener implements android.view.View.OnClickListener {
	 final WebDialogActivity activity;

	 BackClickListener(WebDialogActivity activity) {
	  this.activity = activity;
	 }

	 @Override
	 public final void onClick(View v) {
	  if (activity.webView.canGoBack()) {
	   activity.webView.goBack();
	  }
	 }
	}
