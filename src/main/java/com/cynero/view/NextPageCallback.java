/*
 * Handles each later page of ads requested while scrolling. Ads of type 1 and ads whose package is
 * already in the controller's items are dropped. If any remain, they are appended to items and the
 * adapter, and a task is started for them. If none remain, or the status is zero, paging ends: the
 * scroll listener is removed, the loading icon is hidden, and the footer becomes a back-to-top
 * control or is removed.
 */
package com.cynero.view;

import android.view.View;

import com.cynero.common.Constants;
import com.cynero.common.Logger;
import com.cynero.a.AdInfo;
import com.cynero.b.AdLoadCallback;
import com.cynero.b.AdTask;
import com.cynero.b.AdTaskBuilder;
import com.cynero.view.exchange.ExchangeActionRes;

import java.util.ArrayList;
import java.util.List;

final class NextPageCallback implements AdLoadCallback {

	final BannerScrollListener listener;

	NextPageCallback(BannerScrollListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onPageLoaded(int status, List ads) {
		// Stays null when the status is zero, which sends control to the end-of-paging branch.
		List<AdInfo> filteredAds = null;
		if (status != 0) {
			filteredAds = new ArrayList<AdInfo>();
			for (final AdInfo ad : (List<AdInfo>) ads) {
				// Package checks ignore case; an ad with a null package is never treated as a
				// duplicate.
				if (ad.type != 1 && !AdFooterController.containsPackage(ad.packageName, this.listener.controller.items)) {
					filteredAds.add(ad);
				}
			}
			if (Constants.DEBUG) {
				StringBuilder newAppNames = new StringBuilder();;
				StringBuilder oldAppNames = new StringBuilder();;
				for (final AdInfo ad : filteredAds) {
					newAppNames.append(ad.name);
					newAppNames.append(", ");
				}
				for (final AdInfo ad : (List<AdInfo>) ads) {
					oldAppNames.append(ad.name);
					oldAppNames.append(", ");
				}
				Logger.debug(Constants.LOG_TAG, "Showing next page data, before filtered: " + oldAppNames.toString());
				Logger.debug(Constants.LOG_TAG, "Showing next page data, after filtered: " + newAppNames.toString());
			}
		}
		if (filteredAds != null && filteredAds.size() > 0) {
			// Both lists need the ads: items drives duplicate checks and offsets, while the
			// adapter shows its own copy.
			this.listener.controller.items.addAll(filteredAds);
			this.listener.controller.listAdapter.addItems(filteredAds);
			// Index of the first new ad, e.g. 10 old items plus 4 new gives 14 - 4 = 10.
			final int position = this.listener.controller.items.size() - filteredAds.size();
			// Page value for the task, e.g. requestCount 2 and loadCount 5 give 7.
			final int spanCount = this.listener.request.requestCount + this.listener.controller.loadCount;
			final AdTask task = new AdTaskBuilder(this.listener.controller.context)
			.setMode(0)
			.setOffset(position)
			.setPage(spanCount)
			.setStyle(this.listener.controller.viewStyle)
			.setItems(filteredAds)
			.setAdCode(this.listener.request.adCode)
			.setAdSlot(this.listener.request.adSlot)
			.build();
			if (task != null) {
				task.start();
			}
		} else {
			Logger.debug(Constants.LOG_TAG, "Failed to request next page.");
			// Detaches BannerScrollListener, so scrolling no longer reaches it once paging has
			// ended.
			this.listener.controller.listView.setOnScrollListener(null);
			this.listener.controller.loadingIcon.clearAnimation();
			this.listener.controller.loadingIcon.setVisibility(View.GONE);
			// Becomes back-to-top only when some row is out of view; with first visible 0 and last
			// visible equal to getCount() - 1 everything fits, so the footer is removed.
			if (this.listener.controller.updateText != null && (this.listener.controller.listView.getFirstVisiblePosition() > 0 || this.listener.controller.listView.getLastVisiblePosition() < this.listener.controller.listView.getCount() - 1)) {
				this.listener.controller.updateText.setText(ExchangeActionRes.getBackToTopId(this.listener.controller.context));
				this.listener.controller.footer.setClickable(true);
				this.listener.controller.footer.setOnClickListener(new ScrollToTopListener(this));
			} else {
				this.listener.controller.listView.removeFooterView(this.listener.controller.footer);
			}
		}
	}
}
