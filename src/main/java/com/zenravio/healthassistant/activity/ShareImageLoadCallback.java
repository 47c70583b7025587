/*
 * Updates the share preview once the image load ends. The progress spinner is hidden in both
 * cases. A loaded bitmap replaces the placeholder, while a null bitmap leaves only the placeholder
 * visible.
 */
package com.zenravio.healthassistant.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.zenravio.commons.image.ImageCallback;

/**
 * callback of the share image load
 */
final class ShareImageLoadCallback implements ImageCallback {
    final ShareActivity shareActivity;

    ShareImageLoadCallback(ShareActivity activity) {
        shareActivity = activity;
    }

    @Override
    public final void onImageLoaded(Bitmap bitmap, String url) {
        if (bitmap != null) {
            shareActivity.imageProgress.setVisibility(View.GONE);
            shareActivity.shareImage.setImageBitmap(bitmap);
            // ShareSubmitListener checks this image's visibility to decide whether the image is
            // ready, so making it VISIBLE here is what allows sharing.
            shareActivity.shareImage.setVisibility(View.VISIBLE);
            shareActivity.placeholderImage.setVisibility(View.GONE);
        } else {
            shareActivity.imageProgress.setVisibility(View.GONE);
            shareActivity.shareImage.setVisibility(View.GONE);
            shareActivity.placeholderImage.setVisibility(View.VISIBLE);
        }
    }
}
