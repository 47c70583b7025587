/*
 * Applies a finished image load to whichever row of the adapter's ListView is tagged with the URL,
 * and shows the gif badge only for URLs ending in "gif".
 */
package com.zenravio.healthassistant.exchange;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.zenravio.commons.image.ImageCallback;

/**
 * Runs when an asynchronous load finishes for the given URL.
 */
final class FavoriteListImageCallback implements ImageCallback
{
    final FavoriteListAdapter adapter;

	@Override
	public final void onImageLoaded(Bitmap bitmap, String url)
    {
        // The tags come from FavoriteListAdapter.getView: the URL on the thumbnail, the URL plus
        // "gif" on the badge. If the row was recycled to another URL, no view matches and the
        // bitmap is ignored.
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

    FavoriteListImageCallback(FavoriteListAdapter favoritelistadapter)
    {
        super();
        adapter = favoritelistadapter;
    }
}
