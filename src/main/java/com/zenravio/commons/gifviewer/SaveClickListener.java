/*
 * Saves the viewed gif when the bottom bar is tapped, checking in turn that external storage is
 * mounted, that the WebView is visible, and whether a copy for the image id already exists. A new
 * copy goes from the temp cache file for the URL to the path the file cache gives for the id, and
 * each outcome is reported with a toast.
 */
package com.zenravio.commons.gifviewer;

import android.view.View;
import android.widget.Toast;

import com.zenravio.commons.utils.FileCache;
import com.zenravio.healthassistant.R;

import java.io.File;

final class SaveClickListener implements View.OnClickListener {
	final GifViewerActivity activity;

	SaveClickListener(GifViewerActivity gifViewerActivity) {
		this.activity = gifViewerActivity;
	}

	@Override
	public final void onClick(View v) {
		if (FileCache.isExternalStorageMounted()) {
			// The WebView becomes visible only after DisplayHandler loads the image, so earlier
			// taps get the loading message.
			if (activity.webView.getVisibility() == View.VISIBLE) {
				File sourceFile = activity.fileManager.getGifFile(activity.imageId);
				if (sourceFile != null) {
					Toast.makeText(
									activity,
									activity.getResources().getString(
											R.string.msgHasExists)
											+ activity.fileManager.getGifFile(activity.imageId).toString(),
									2000).show();
				} else {
					File destFile = activity.fileManager.getGifFilePath(activity.imageId);
					sourceFile = activity.fileManager.getTempCacheFile(activity.imageUrl);
					if (sourceFile != null) {
						if (FileCache.copyFile(sourceFile, destFile)) {
							Toast.makeText(
											activity,
											activity.getResources().getString(
													R.string.msgSaveSuccess)
													+ destFile.toString(), 2000)
									.show();
						} else {
							Toast.makeText(
											activity,
											activity.getResources().getString(
													R.string.msgSaveFail), 2000)
									.show();
						}
					} else {
						// Reached when no temp cache file exists for the URL.
						Toast.makeText(
										activity,
										activity.getResources().getString(
												R.string.msgSDNotFound), 2000).show();
					}
				}
			} else
				Toast.makeText(
								activity,
								activity.getResources().getString(
										R.string.msgPicLoading), 2000).show();
		} else {
			Toast.makeText(activity,
					activity.getResources().getString(R.string.msgNoSDCard),
					2000).show();
		}
	}
}
