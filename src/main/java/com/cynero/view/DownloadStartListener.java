/*
 * WebView download listener that records a click with the download URL through AdClickTracker when
 * a download starts.
 */
package com.cynero.view;

import android.text.TextUtils;
import android.webkit.DownloadListener;

import com.cynero.common.AdClickTracker;

final class DownloadStartListener implements DownloadListener {

   final WebDialogActivity activity;

   DownloadStartListener(WebDialogActivity webdialog) {
      this.activity = webdialog;
   }

   @Override
   public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
      // Empty URLs and lengths of zero or less, as when the server sends no size, are ignored.
      if (!TextUtils.isEmpty(url) && contentLength > 0) {
     	  new AdClickTracker(activity.context, url);
      }
   }
}
