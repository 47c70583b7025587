/*
 * Records one share on its own thread, building a share-record URL from the adapter's account, the
 * item value and the fixed argument "2", then parsing the response; the result code is not used.
 */
package com.zenravio.healthassistant.exchange;

import com.zenravio.healthassistant.app.ResponseParser;
import com.zenravio.healthassistant.app.UrlBuilder;

final class FavoriteShareThread extends Thread
{
    final FavoriteAdapter adapter;
    private final String itemId;

    @Override
    public final void run()
    {
        ResponseParser.parseResultCode(UrlBuilder.buildShareRecordUrl(adapter.session, itemId, "2"));
    }

    FavoriteShareThread(FavoriteAdapter favoriteadapter, String s)
    {
        super();
        adapter = favoriteadapter;
        itemId = s;
    }
}
