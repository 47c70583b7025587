/*
 * Callback for the image loader that hands a non-null bitmap to the viewer's image view, hides the
 * progress bar, shows the image and marks it loaded.
 */
package com.zenravio.commons.imageviewer;

import android.graphics.Bitmap;
import android.view.View;

import com.zenravio.commons.image.ImageCallback;

final class BitmapLoadListener implements ImageCallback {
	final ImageViewerActivity activity;
	
	BitmapLoadListener(final ImageViewerActivity ivAActivity) {
		activity = ivAActivity;
	}

	@Override
	public final void onImageLoaded(Bitmap bitmap, String url) {
		// A null bitmap changes nothing, so the placeholder stays and rotating, zooming and saving
		// stay blocked.
		if (bitmap != null) {
			activity.imageView.setBitmap(bitmap);
			activity.progressBar.setVisibility(View.GONE);
			activity.imageView.setVisibility(View.VISIBLE);
			activity.imageLoaded = true;
		}
	}
	
}
