/*
 * Click handler on the share screen that reloads the preview through updateImagePreview when
 * connected, and otherwise shows the network-error toast.
 */
package com.zenravio.commons.renren;

import android.view.View;
import android.widget.Toast;

import com.zenravio.commons.utils.NetworkUtils;
import com.zenravio.healthassistant.R;

/**
 * Tapping the placeholder retries the preview image when a network is available.
 */
final class ImageRemoveClickListener implements View.OnClickListener {
	final RenrenShareActivity activity;

	ImageRemoveClickListener(RenrenShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The check looks only at whether the active network is connected, not at whether the
		// image host can be reached.
		if (NetworkUtils.isNetworkAvailable(activity)) {
			activity.updateImagePreview();
		} else {
			Toast.makeText(activity, activity.getResources().getString(R.string.app_neterror), 2000).show();
		}
	}
}
