package com.cynero.view;

import android.view.View;

import com.cynero.common.Constants;
import com.cynero.common.Logger;
import com.cynero.model.AdInfo;
import com.cynero.service.AdLoadCallback;
import com.cynero.service.AdTask;
import com.cynero.service.AdTaskBuilder;
import com.cynero.view.exchange.ExchangeActionRes;

import java.util.ArrayList;
import java.util.List;

final class NextPageCallback implements AdLoadCallback {

	final BannerScrollListener listener;

	NextPageCallback(BannerScrollListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onPageLoaded(int count, List ads) {
		List<AdInfo> filteredAds = null;
		if (count != 0) {
			filteredAds = new ArrayList<AdInfo>();
			for (final AdInfo ad : (List<AdInfo>) ads) {
				if (ad.state != 1 && !AdFooterController.containsUrl(ad.packageName, this.listener.host.items)) {
					filteredAds.add(ad);
				}
			}
			if (Constants.DEBUG) {
				StringBuilder newAppNames = new StringBuilder();;
				StringBuilder oldAppNames = new StringBuilder();;
				for (final AdInfo ad : filteredAds) {
					newAppNames.append(ad.appName);
					newAppNames.append(", ");
				}
				for (final AdInfo ad : (List<AdInfo>) ads) {
					oldAppNames.append(ad.appName);
					oldAppNames.append(", ");
				}
				Logger.debug(Constants.LOG_TAG, "Showing next page data, before filtered: " + oldAppNames.toString());
				Logger.debug(Constants.LOG_TAG, "Showing next page data, after filtered: " + newAppNames.toString());
			}
		}
		if (filteredAds != null && filteredAds.size() > 0) {
			this.listener.host.items.addAll(filteredAds);
			this.listener.host.listAdapter.addItems(filteredAds);
			final int position = this.listener.host.items.size() - filteredAds.size();
			final int spanCount = this.listener.adConfig.pageIndex + this.listener.host.loadCount;
			final AdTask task = new AdTaskBuilder(this.listener.host.context)
			.setType(0)
			.setPosition(position)
			.setSpanCount(spanCount)
			.setAdType(this.listener.host.pageSize)
			.setAds(filteredAds)
			.setSlotId(this.listener.adConfig.slotId)
			.setAppId(this.listener.adConfig.appId)
			.build();
			if (task != null) {
				task.start();
			}
		} else {
			Logger.debug(Constants.LOG_TAG, "Failed to request next page.");
			this.listener.host.listView.setOnScrollListener(null);
			this.listener.host.loadingIcon.clearAnimation();
			this.listener.host.loadingIcon.setVisibility(View.GONE);
			if (this.listener.host.updateText != null && (this.listener.host.listView.getFirstVisiblePosition() > 0 || this.listener.host.listView.getLastVisiblePosition() < this.listener.host.listView.getCount() - 1)) {
				this.listener.host.updateText.setText(ExchangeActionRes.getBackToTopId(this.listener.host.context));
				this.listener.host.footer.setClickable(true);
				this.listener.host.footer.setOnClickListener(new ScrollToTopListener(this));
			} else {
				this.listener.host.listView.removeFooterView(this.listener.host.footer);
			}
		}
	}
}
