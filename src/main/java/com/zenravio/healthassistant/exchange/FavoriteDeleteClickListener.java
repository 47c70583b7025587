/*
 * Handles a tap on a row's favorite arrow by removing the status from the local FavoriteStore and,
 * when the adapter has an account, starting a FavoriteDeleteThread for the remote removal.
 */
package com.zenravio.healthassistant.exchange;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.b.weibo.Status;
import com.zenravio.healthassistant.app.FavoriteStore;
import com.zenravio.healthassistant.R;

final class FavoriteDeleteClickListener implements android.view.View.OnClickListener
{
    final FavoriteAdapter adapter;
    private final Status item;
	
    @Override
    public final void onClick(View view)
    {
        String tag = item.getIdStr();
        FavoriteStore favoritestore = adapter.favorites;
        favoritestore.open();
        // Only a status still marked favorite is removed, toasted and sent for remote removal, so
        // a repeated tap changes nothing in the store.
        if(favoritestore.isFavorite(tag))
        {
            favoritestore.removeFavorite(tag);
            Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.fav_removed), 2000).show();
            if(adapter.session != null)
            {
            	FavoriteDeleteThread thread = new FavoriteDeleteThread(this, item);
                thread.start();
            }
        }
        favoritestore.close();
        // This broadcast goes out after the store is closed, whether or not anything was removed.
        adapter.context.sendBroadcast(new Intent("CancelFavOfFavAdapter"));
    }

    FavoriteDeleteClickListener(FavoriteAdapter favoriteadapter, Status status)
    {
        super();
        adapter = favoriteadapter;
        item = status;
    }
}
