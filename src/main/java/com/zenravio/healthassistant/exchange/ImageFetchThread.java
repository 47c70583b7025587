package com.zenravio.healthassistant.exchange;

import com.zenravio.healthassistant.app.ResponseParser;
import com.zenravio.healthassistant.app.UrlBuilder;
import com.b.weibo.Status;

/**
 * Sends the action request for one entry off the calling thread. Nothing from the result is passed
 * back to the owner.
 */
final class ImageFetchThread extends Thread {
    private final Status entry;
    final FavToggleListener owner;

    ImageFetchThread(FavToggleListener favToggleListener, Status status) {
        this.owner = favToggleListener;
        this.entry = status;
    }

    @Override
    public final void run() {
        // Reads the owner's holder session at run time, not at construction.
        ResponseParser.parseResultCode(UrlBuilder.buildAddFavoriteUrl(this.owner.holder.session, this.entry.getAnnotations()));
    }
}
