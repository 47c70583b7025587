package com.cynero.view;

import android.content.Context;
import android.view.View;

import com.cynero.common.AdClickTracker;
import com.cynero.a.AdInfo;
import com.cynero.b.AdRequest;
import com.cynero.b.AdTask;
import com.cynero.b.AdTaskBuilder;

import java.util.ArrayList;
import java.util.List;

final class DownloadOkListener implements android.view.View.OnClickListener {

	final DownloadConfirmDialog owner;
	private final AdInfo ad;
	private final int position;
	private final AdRequest callback;
	private final int index;

	DownloadOkListener(DownloadConfirmDialog owner, AdInfo ad, int position, AdRequest callback, int index) {
		this.owner = owner;
		this.ad = ad;
		this.position = position;
		this.callback = callback;
		this.index = index;
	}

	@Override
	public final void onClick(View v) {
		final DownloadConfirmDialog dialog = this.owner;
		final Context context = this.owner.context;
		final int spanCount = dialog.getSpanCount();
		final List<AdInfo> ads = new ArrayList<AdInfo>();
		ads.add(ad);
		final AdTask task = new AdTaskBuilder(this.owner.context)
		.setMode(3)
		.setOffset(this.position)
		.setPage(spanCount)
		.setStyle(this.owner.adType)
		.setItems(ads)
		.setAdCode(this.callback.adCode)
		.setAdSlot(this.callback.adSlot)
		.build();
		if (task != null) {
			task.start();
		}
		AdClickTracker tracker = new AdClickTracker(this.owner.context, ad, index, this.position, this.callback);
		this.owner.cancel();
	}
}
