package com.zenravio.commons.image;

import android.graphics.Bitmap;

/**
 * Receives the result of a background load; the bitmap is null when the load failed.
 */
public interface ImageCallback {
    void onImageLoaded(Bitmap bitmap, String url);
}
