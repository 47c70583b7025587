/*
 * Empty click handler for a row's top layout; registering it makes that layout clickable, so taps
 * there are consumed without effect.
 */
package com.zenravio.healthassistant.exchange;

import android.view.View;

final class FavoriteListNoopClickListener implements android.view.View.OnClickListener
{
    final FavoriteListAdapter adapter;

	@Override
	public final void onClick(View view)
    {
    }

    FavoriteListNoopClickListener(FavoriteListAdapter favoritelistadapter)
    {
        super();
        adapter = favoritelistadapter;
    }
}
