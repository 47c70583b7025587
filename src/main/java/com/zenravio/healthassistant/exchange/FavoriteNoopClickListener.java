/*
 * Does nothing on click; FavoriteAdapter sets it on each row's top layout, which makes that layout
 * clickable and swallows its taps.
 */
package com.zenravio.healthassistant.exchange;

import android.view.View;

final class FavoriteNoopClickListener implements android.view.View.OnClickListener
{
    final FavoriteAdapter adapter;

	@Override
	public final void onClick(View view)
    {
    }

    FavoriteNoopClickListener(FavoriteAdapter favoriteadapter)
    {
        super();
        adapter = favoriteadapter;
    }
}
