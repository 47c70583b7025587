/*
 * Delivers a bitmap that finished loading in the background to the gallery cell whose image view
 * is still tagged with its URL.
 */
package com.zenravio.healthassistant.exchange;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.zenravio.commons.image.ImageCallback;

final class GalleryImageCallback implements ImageCallback {
    final ImageGalleryAdapter adapter;

    GalleryImageCallback(ImageGalleryAdapter imageGalleryAdapter) {
        this.adapter = imageGalleryAdapter;
    }

    @Override
    public final void onImageLoaded(Bitmap bitmap, String str) {
        // No match means the cell has been reused for another URL, so the bitmap is dropped.
        ImageView imageView = (ImageView) this.adapter.gallery.findViewWithTag(str);
        if (imageView != null && bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
