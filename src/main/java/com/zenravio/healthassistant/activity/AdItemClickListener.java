/*
 * Opens the tapped ad's link URL with an ACTION_VIEW intent, so the system picks the app that
 * handles it.
 */
package com.zenravio.healthassistant.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.zenravio.commons.model.ImageItem;

final class AdItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	final AdActivity activity;

	AdItemClickListener(AdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view,
			int i, long l) {
		// Positions are wrapped into the list by modulo pageCount. For example, with 3 ads,
		// position 7 opens ad 1.
		int j = i % activity.pageCount;
		Intent intent = new Intent("android.intent.action.VIEW", Uri
				.parse(((ImageItem) activity.adList.get(j)).getLinkUrl()));
		activity.startActivity(intent);
	}
}
