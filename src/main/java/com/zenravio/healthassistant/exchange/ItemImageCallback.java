/*
 * Places a late-loaded avatar bitmap into the list row whose image view is still tagged with that
 * URL; a reused row carries a new tag, so the bitmap is then dropped.
 */
package com.zenravio.healthassistant.exchange;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.zenravio.commons.image.ImageCallback;

final class ItemImageCallback implements ImageCallback {
    final ItemListAdapter adapter;

    ItemImageCallback(ItemListAdapter itemListAdapter) {
        this.adapter = itemListAdapter;
    }

    @Override
    public final void onImageLoaded(Bitmap bitmap, String str) {
        ImageView imageView = (ImageView) this.adapter.listView.findViewWithTag(str);
        if (imageView != null && bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
