package com.zenravio.healthassistant.exchange;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.zenravio.commons.image.ImageCallback;

/**
 * Runs when an asynchronous load finishes for URL s.
 */
final class FavoriteListImageCallback implements ImageCallback
{
    final FavoriteListAdapter adapter;

	@Override
	public final void onImageLoaded(Bitmap bitmap, String s)
    {
        // If the row was rebound to another URL meanwhile, no view carries this tag, and nothing
        // is updated.
        ImageView imageview = (ImageView)adapter.listView.findViewWithTag(s);
        ImageView imageview1 = (ImageView)adapter.listView.findViewWithTag((new StringBuilder(String.valueOf(s))).append("gif").toString());
        if(imageview != null && bitmap != null)
        {
            imageview.setImageBitmap(bitmap);
            // The badge shows only for URLs ending in "gif".
            if(s.endsWith("gif"))
            {
                imageview1.setVisibility(View.VISIBLE);
            } else
            {
                imageview1.setVisibility(View.GONE);
            }
        }
    }

    FavoriteListImageCallback(FavoriteListAdapter favoritelistadapter)
    {
        super();
        adapter = favoritelistadapter;
    }
}
