/*
 * Sends the favorite-removal request for one status on its own thread, building the URL from the
 * adapter's account and the status annotations; the parsed result code is not used.
 */
package com.zenravio.healthassistant.exchange;

import com.b.weibo.Status;
import com.zenravio.healthassistant.app.ResponseParser;
import com.zenravio.healthassistant.app.UrlBuilder;

final class FavoriteDeleteThread extends Thread
{
    final FavoriteDeleteClickListener owner;
    private final Status item;

    @Override
    public final void run()
    {
    	 ResponseParser.parseResultCode(UrlBuilder.buildDeleteFavoriteUrl(owner.adapter.session, item.getAnnotations()));
    }

    FavoriteDeleteThread(FavoriteDeleteClickListener deleteListener, Status status)
    {
        super();
        owner = deleteListener;
        item = status;
    }
}
