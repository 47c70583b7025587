/*
 * Handles the first page of ads for an ExchangeListDialog. It hides the loading overlay on any
 * status. On a non-zero status it filters the page, stores it in the dialog, attaches the footer
 * and builds the list adapter. It also installs the ListScrollListener that requests later pages,
 * then starts an AdTask covering all items from offset 0.
 */
package com.cynero.view;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.cynero.a.AdInfo;
import com.cynero.b.AdLoadCallback;
import com.cynero.b.AdTask;
import com.cynero.b.AdTaskBuilder;
import com.cynero.common.Constants;
import com.cynero.common.Logger;
import com.cynero.common.ResourceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 初始加载广告数据的回调类
 */
final class InitialLoadCallback implements AdLoadCallback {
	private final LoadingOverlay loadingView;
	final ExchangeListDialog dialog;

	InitialLoadCallback(final ExchangeListDialog exchangeListDialog, final LoadingOverlay loadingView) {
		dialog = exchangeListDialog;
		this.loadingView = loadingView;
	}

	@Override
	public final void onPageLoaded(final int status, final List list) {
		// The overlay is hidden before the status is checked, so it disappears even when the load
		// fails.
		if (loadingView != null) loadingView.hide();
		if (status != 0) {
			final List<AdInfo> filtered = new ArrayList<>();
			for (final Object next : list) {
				// Uses the same filter as later pages; dialog.items starts empty, so at this point
				// the package check only finds what earlier pages added.
				if (((AdInfo) next).type != 1 && !ExchangeListDialog.containsPackage(((AdInfo) next).packageName, dialog.items)) {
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
			dialog.items.addAll(filtered);
			dialog.footerView.setVisibility(View.INVISIBLE);
			dialog.footerView.setClickable(false);
			// The footer is added while invisible and not clickable; ListScrollListener shows it
			// on the first scroll state change.
			dialog.listView.addFooterView(dialog.footerView);
			final ListView listView = dialog.listView;
			final Context context = dialog.context;
			ResourceHelper.init(dialog.context);
			final int layoutId = ResourceHelper.getLayoutId("exchange_highlight_banner");
			final List items = dialog.items;
			dialog.adapter = new AdListController(listView, context, layoutId, items, 7, dialog.config);
			final ListScrollListener listScrollListener = new ListScrollListener(dialog, dialog.config);
			if (dialog.listView != null) {
				dialog.listView.setOnScrollListener(listScrollListener);
				// requestCount is reset to 0; the scroll listener raises it to 1 and then
				// increments it, so the first next-page request runs with 2.
				dialog.config.requestCount = 0;
			}
			final AdTask task = new AdTaskBuilder(dialog.context)
					.setMode(0)
					.setOffset(0)
					.setPage(dialog.pageIndex)
					.setStyle(7)
					.setItems(dialog.items)
					.setAdCode(dialog.config.adCode)
					.setAdSlot(dialog.config.adSlot)
					.build();
			if (task != null) task.start();
		}
	}
}
