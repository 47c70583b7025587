/*
 * Reports a download started from the landing page's web view by handing its URL and the dialog's
 * context to a new AdClickTracker.
 */
package com.cynero.view;

import android.text.TextUtils;
import android.webkit.DownloadListener;

import com.cynero.common.AdClickTracker;

final class LandingDownloadListener implements DownloadListener {

   final LandingPageDialog dialog;

   LandingDownloadListener(LandingPageDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
      // Empty URLs and downloads with a zero or negative length are ignored.
      if (!TextUtils.isEmpty(url) && contentLength > 0) {
     	  new AdClickTracker(dialog.context, url);
      }
   }
}
