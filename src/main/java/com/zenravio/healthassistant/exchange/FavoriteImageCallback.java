/*
 * Pushes a finished thumbnail into whichever row of the adapter's ListView currently carries the
 * URL as its tag, and shows or hides that row's gif badge.
 */
package com.zenravio.healthassistant.exchange;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.zenravio.commons.image.ImageCallback;

/**
 * Runs when an asynchronous load finishes for the given URL.
 */
final class FavoriteImageCallback implements ImageCallback
{
    final FavoriteAdapter adapter;

	@Override
	public final void onImageLoaded(Bitmap bitmap, String url)
    {
        // These tags match the ones set in FavoriteAdapter.getView; a row recycled to another URL
        // no longer matches, so a null thumbnail lookup drops the result. The badge is found under
        // the URL plus "gif".
        ImageView thumbIcon = (ImageView)adapter.listView.findViewWithTag(url);
        ImageView gifIcon = (ImageView)adapter.listView.findViewWithTag(url + "gif");
        if(thumbIcon != null && bitmap != null)
        {
            thumbIcon.setImageBitmap(bitmap);
            if(url.endsWith("gif"))
            {
                gifIcon.setVisibility(View.VISIBLE);
            } else
            {
                gifIcon.setVisibility(View.GONE);
            }
        }
    }

    FavoriteImageCallback(FavoriteAdapter favoriteadapter)
    {
        super();
        adapter = favoriteadapter;
    }
}
