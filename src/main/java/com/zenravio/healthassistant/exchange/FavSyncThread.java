/*
 * Runs one favorite removal off the main thread: run builds the delete URL from the adapter's
 * session and the status annotations, then discards the parsed result code.
 */
package com.zenravio.healthassistant.exchange;

import com.zenravio.healthassistant.app.ResponseParser;
import com.zenravio.healthassistant.app.UrlBuilder;

final class FavSyncThread extends Thread {
   final FavToggleListener listener;
   private final com.b.weibo.Status item;

   FavSyncThread(final FavToggleListener listener, final com.b.weibo.Status item) {
      super();
      this.listener = listener;
      this.item = item;
   }

   public final void run() {
      ResponseParser.parseResultCode(UrlBuilder.buildDeleteFavoriteUrl(this.listener.holder.session, this.item.getAnnotations()));
   }
}
