/*
 * Binds a ListView to an ExchangeItemAdapter over a private copy of the ad list, and appends later
 * pages to that copy.
 */
package com.cynero.view;

import android.content.Context;
import android.widget.ListView;

import com.cynero.a.AdInfo;
import com.cynero.b.AdRequest;

import java.util.ArrayList;
import java.util.List;

public final class AdListController {

	private int viewStyle;
	private List<AdInfo> items;
	private ExchangeItemAdapter adapter;
	private AdRequest adConfig;

	public AdListController(ListView listView, Context context, int layout, List<AdInfo> items, int viewStyle, AdRequest adConfig) {
		this.viewStyle = viewStyle;
		this.adConfig = adConfig;
		// The copy means later changes to the caller's list are not seen by the adapter; new ads
		// reach it only through addItems.
		this.items = new ArrayList<AdInfo>();
		this.items.addAll(items);
		this.adapter = new ExchangeItemAdapter(context, this.items, layout, this.viewStyle, this.adConfig);
		listView.setAdapter(this.adapter);
		listView.setItemsCanFocus(true);
	}

	public final void addItems(List<AdInfo> items) {
		for (AdInfo item : items) {
			// Type-1 ads are skipped; the adapter is notified after each added item, and an empty
			// list changes nothing.
			if (item.type != 1) {
				this.items.add(item);
				this.adapter.notifyDataSetChanged();
			}
		}
	}
}
