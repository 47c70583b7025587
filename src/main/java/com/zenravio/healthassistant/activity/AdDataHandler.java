/*
 * Runs on the handler's thread once the ad list has loaded. With a non-empty adList it sets
 * pageCount to the list size, binds a new ImageGalleryAdapter to the gallery, builds the page
 * indicator and starts auto-scroll. A null or empty list leaves the gallery untouched.
 */
package com.zenravio.healthassistant.activity;

import android.os.Handler;
import android.os.Message;

import com.zenravio.healthassistant.exchange.ImageGalleryAdapter;

final class AdDataHandler extends Handler {
	final AdActivity activity;

	AdDataHandler(AdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		if (activity.adList == null || activity.adList.size() <= 0)
			return;
		activity.pageCount = activity.adList.size() != 0 ? activity.adList
				.size() : 1;
		activity.adAdapter = new ImageGalleryAdapter(activity, activity.gallery,
				activity.adList);
		activity.gallery.setAdapter(activity.adAdapter);
		AdActivity.initIndicator(activity);
		AdActivity.startAutoScroll(activity);
	}
}
