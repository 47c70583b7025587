/*
 * Receives each next page of ads that ListScrollListener requests for an ExchangeListDialog. When
 * the status is non-zero and the filtered page is not empty, it appends the new ads to the
 * dialog's item list and adapter and starts an AdTask for just those ads. A zero status or an
 * empty filtered page ends paging: the scroll listener is detached, the footer spinner stops, and
 * the footer is either removed or turned into a back-to-top button.
 */
package com.cynero.view;

import android.view.View;

import com.cynero.a.AdInfo;
import com.cynero.b.AdLoadCallback;
import com.cynero.b.AdTask;
import com.cynero.b.AdTaskBuilder;
import com.cynero.common.Constants;
import com.cynero.common.Logger;
import com.cynero.view.exchange.ExchangeActionRes;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载下一页广告数据的回调类
 */
final class DialogNextPageCallback implements AdLoadCallback {
	/**
	 * Gives access to the dialog and to the AdRequest config whose adCode and adSlot go into the
	 * AdTask.
	 */
	final ListScrollListener scrollListener;

	DialogNextPageCallback(final ListScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	@Override
	public final void onPageLoaded(final int status, final List list) {
		final ExchangeListDialog exchangeListDialog = this.scrollListener.dialog;
		List<AdInfo> nextItems = null;
		// A zero status leaves nextItems null, so control falls to the end-of-paging branch.
		if (status != 0) {
			final List<AdInfo> filtered = new ArrayList<>();
			for (final Object next : list) {
				// Drops type-1 ads and any ad whose package name, compared ignoring case, is
				// already in the dialog, so a package repeated across pages shows once.
				if (((AdInfo) next).type != 1 && !ExchangeListDialog.containsPackage(((AdInfo) next).packageName, exchangeListDialog.items)) {
					filtered.add((AdInfo) next);
				}
			}
			if (Constants.DEBUG) {
				final StringBuilder newAppNames = new StringBuilder();
				final StringBuilder oldAppNames = new StringBuilder();
				for (final AdInfo adInfo : filtered)
					newAppNames.append(adInfo.name).append(", ");

				for (final AdInfo adInfo : (Iterable<AdInfo>) list)
					oldAppNames.append(adInfo.name).append(", ");

				Logger.debug(Constants.LOG_TAG, "Showing next page data, before filtered: " + oldAppNames.toString());
			}
			nextItems = filtered;
		}
		if (nextItems != null && nextItems.size() > 0) {
			exchangeListDialog.items.addAll(nextItems);
			exchangeListDialog.adapter.addItems(nextItems);
			// Offset is the index of the first new item: with 10 shown and 5 new, items grows to
			// 15 and the offset is 15 - 5 = 10. pageIndex is incremented before use, so the first
			// next page after the initial page 5 is sent as 6.
			final AdTaskBuilder adTaskBuilder = new AdTaskBuilder(exchangeListDialog.context)
					.setMode(0)
					.setOffset(exchangeListDialog.items.size() - nextItems.size())
					.setPage(++exchangeListDialog.pageIndex)
					.setStyle(7)
					.setItems(nextItems)
					.setAdCode(this.scrollListener.config.adCode)
					.setAdSlot(this.scrollListener.config.adSlot);
			final AdTask task = adTaskBuilder.build();
			if (task != null) task.start();
		} else {
			Logger.debug(Constants.LOG_TAG, "Failed to request next page.");
			// Detaching the listener stops any further next-page requests from this dialog.
			exchangeListDialog.listView.setOnScrollListener(null);
			exchangeListDialog.footerIcon.clearAnimation();
			exchangeListDialog.footerIcon.setVisibility(View.GONE);
			// The footer is removed when there is no text view or the whole list already fits on
			// screen (first visible at 0, last visible at count - 1). Otherwise it becomes a
			// clickable back-to-top row.
			if (exchangeListDialog.footerText == null ||
					(exchangeListDialog.listView.getFirstVisiblePosition() <= 0 &&
						  exchangeListDialog.listView.getLastVisiblePosition() >= exchangeListDialog.listView.getCount() - 1)) {
				exchangeListDialog.listView.removeFooterView(exchangeListDialog.footerView);
			} else {
				exchangeListDialog.footerText.setText(ExchangeActionRes.getBackToTopId(exchangeListDialog.context));
				exchangeListDialog.footerView.setClickable(true);
				exchangeListDialog.footerView.setOnClickListener(new ScrollToTopClickListener(this));
			}
		}
	}
}
