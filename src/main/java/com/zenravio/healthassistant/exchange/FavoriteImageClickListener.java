/*
 * Opens a full-size viewer for a row's image, sending URLs that end in "gif" to GifViewerActivity
 * and all others to ImageViewerActivity.
 */
package com.zenravio.healthassistant.exchange;

import android.content.Intent;
import android.view.View;

import com.b.weibo.Status;

final class FavoriteImageClickListener implements android.view.View.OnClickListener
{
    final FavoriteAdapter adapter;
    private final String tag;
    private final Status item;
    
	@Override
	public final void onClick(View view)
    {
        // A null thumbnail URL means the row has no image, so the tap does nothing.
        if(tag != null)
            if(tag.endsWith("gif"))
            {
                Intent intent = new Intent(adapter.context, com.zenravio.commons.gifviewer.GifViewerActivity.class);
                // Both viewers get the status id and the thumbnail URL, read again from the
                // status; at bind time that value equals tag.
                intent.putExtra("imageID", item.getIdStr());
                intent.putExtra("imageUrl", item.getThumbnailPic());
                adapter.context.startActivity(intent);
            } else
            {
                Intent intent = new Intent(adapter.context, com.zenravio.commons.imageviewer.ImageViewerActivity.class);
                intent.putExtra("imageID", item.getIdStr());
                intent.putExtra("imageUrl", item.getThumbnailPic());
                adapter.context.startActivity(intent);
            }
    }

    FavoriteImageClickListener(FavoriteAdapter favoriteadapter, String s, Status status)
    {
        super();
        adapter = favoriteadapter;
        tag = s;
        item = status;
    }
}
