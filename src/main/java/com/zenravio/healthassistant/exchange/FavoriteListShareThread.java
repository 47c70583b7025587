package com.zenravio.healthassistant.exchange;

import com.zenravio.healthassistant.app.ResponseParser;
import com.zenravio.healthassistant.app.UrlBuilder;

/**
 * Sends the share record for one item id off the calling thread. Nothing from the result is
 * passed back to the owner.
 */
final class FavoriteListShareThread extends Thread {
    private final String itemId;
    final FavoriteListAdapter owner;

    FavoriteListShareThread(FavoriteListAdapter favoriteListAdapter, String str) {
        this.owner = favoriteListAdapter;
        this.itemId = str;
    }

    @Override
    public final void run() {
        // The third argument is always the literal string "2". The session is read from the owner
        // when the thread runs.
        ResponseParser.parseResultCode(UrlBuilder.buildShareRecordUrl(this.owner.session, this.itemId, "2"));
    }
}
