package com.zenravio.healthassistant.exchange;

import com.zenravio.healthassistant.app.ResponseParser;
import com.zenravio.healthassistant.app.UrlBuilder;
import com.b.weibo.Status;

/**
 * Adds one entry to the server favourites off the calling thread. Nothing from the result is passed
 * back to the owner.
 */
final class FavAddSyncThread extends Thread {
    private final Status entry;
    final FavToggleListener owner;

    FavAddSyncThread(FavToggleListener favToggleListener, Status status) {
        this.owner = favToggleListener;
        this.entry = status;
    }

    @Override
    public final void run() {
        // Reads the owner's holder session at run time, not at construction.
        ResponseParser.parseResultCode(UrlBuilder.buildAddFavoriteUrl(this.owner.holder.session, this.entry.getAnnotations()));
    }
}
