/*
 * Updates the share screen once the preview image load finishes: the loading bar is hidden either
 * way, and exactly one of the preview and the add-image button is left visible.
 */
package com.zenravio.commons.renren;

import android.graphics.Bitmap;
import android.view.View;

import com.zenravio.commons.image.ImageCallback;

/**
 * Shows the loaded preview image, or the placeholder when loading failed.
 */
final class ImageLoadCallback implements ImageCallback {
	final RenrenShareActivity activity;

	ImageLoadCallback(RenrenShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, String url) {
		// Hidden on both outcomes so a failed load does not leave the loading bar showing.
		activity.loadingBar.setVisibility(View.GONE);
		if (bitmap != null) {
			activity.imagePreview.setImageBitmap(bitmap);
			activity.imagePreview.setVisibility(View.VISIBLE);
			activity.addImageButton.setVisibility(View.GONE);
		} else {
			activity.imagePreview.setVisibility(View.GONE);
			activity.addImageButton.setVisibility(View.VISIBLE);
		}
	}
}
