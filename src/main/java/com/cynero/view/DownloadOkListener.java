/*
 * OK handler of DownloadConfirmDialog. It starts a mode-3 AdTask for the single chosen ad, records
 * the click through AdClickTracker, and then cancels the dialog.
 */
package com.cynero.view;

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
	private final AdRequest request;
	private final int style;

	DownloadOkListener(DownloadConfirmDialog owner, AdInfo ad, int position, AdRequest request, int style) {
		this.owner = owner;
		this.ad = ad;
		this.position = position;
		this.request = request;
		this.style = style;
	}

	@Override
	public final void onClick(View v) {
		// Derived from the dialog's adType, e.g. 3 when adType is 4 and 2 when it is 1.
		final int spanCount = this.owner.getSpanCount();
		final List<AdInfo> ads = new ArrayList<AdInfo>();
		ads.add(ad);
		// The offset carries the row position, and the item list holds just this ad.
		final AdTask task = new AdTaskBuilder(this.owner.context)
		.setMode(3)
		.setOffset(this.position)
		.setPage(spanCount)
		.setStyle(this.owner.adType)
		.setItems(ads)
		.setAdCode(this.request.adCode)
		.setAdSlot(this.request.adSlot)
		.build();
		if (task != null) {
			task.start();
		}
		// Built before the dialog is cancelled; style holds the adType the dialog was created
		// with.
		new AdClickTracker(this.owner.context, ad, style, this.position, this.request);
		this.owner.cancel();
	}
}
