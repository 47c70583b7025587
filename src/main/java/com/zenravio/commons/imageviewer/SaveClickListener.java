/*
 * Click handler for the save bar that copies the cached download of the current image to its image
 * file and reports the outcome in a toast. The checks run in order: external storage mounted,
 * image loaded, no file already saved, cached copy present, then the copy itself. Each failed
 * check shows its own message and stops there.
 */
package com.zenravio.commons.imageviewer;

import android.view.View;
import android.widget.Toast;

import com.zenravio.commons.utils.FileCache;
import com.zenravio.healthassistant.R;

import java.io.File;

final class SaveClickListener implements View.OnClickListener {

	final ImageViewerActivity activity;

	SaveClickListener(final ImageViewerActivity ivAActivity) {
		activity = ivAActivity;
	}

	public final void onClick(final View view) {
		if (FileCache.isExternalStorageMounted()) {
			if (activity.imageLoaded) {
			    // When a file already exists for this image id, its path is shown and nothing is
			    // copied, so repeated taps do not overwrite it.
			    if (activity.fileStorage.getImageFile(activity.imageId) != null) {
			        Toast.makeText(
	                        activity,
	                        activity.getResources().getString(R.string.viewer_msg_exists)
	                                + activity.fileStorage.getImageFile(activity.imageId).toString(),
	                        2000).show();
			    } else {
			        File imageFile = activity.fileStorage.getImageFilePath(activity.imageId);
			        File cacheFile = activity.fileStorage.getCacheFile(activity.imageUrl);
			        
			        // A missing cache entry leaves nothing to copy, even though the image is
			        // loaded.
			        if (cacheFile != null) {
			            // 复制文件缓存到图片文件
			            if (FileCache.copyFile(cacheFile, imageFile)) {
			                Toast.makeText(
	        	                    activity,
	        	                    activity.getResources().getString(R.string.viewer_msg_saved)
	        	                            + imageFile.toString(),
	        	                    2000).show();
			            } else {
				            Toast.makeText(
		                            activity,
		                            activity.getResources().getString(R.string.viewer_msg_save_failed),
		                            2000).show();
			            }
			        } else {
	                    Toast.makeText(
	                            activity,
	                            activity.getResources().getString(R.string.viewer_msg_not_found),
	                            2000).show();
			        }
			    }			    
			} else {
				// Only the placeholder is showing, so saving is refused until imageLoaded is set.
				Toast.makeText(
	            		activity,
	                    activity.getResources().getString(R.string.viewer_msg_loading),
	            		2000).show();
			}
		} else {
			Toast.makeText(
            		activity,
                    activity.getResources().getString(R.string.viewer_msg_no_sdcard),
            		2000).show();
		}
	}
}
