/*
 * Click handler for one ad row that passes an AdClickTask for its ad and position to
 * AdClickRunner. It also hands over the adapter's context and request, the position again and a
 * true flag.
 */
package com.cynero.view;

import android.view.View;

import com.cynero.a.AdInfo;
import com.cynero.service.AdClickRunner;
import com.cynero.service.AdClickTask;

final class AdItemClickListener implements android.view.View.OnClickListener {

	private final AdInfo ad;
	final ExchangeItemAdapter adapter;
	private final int position;

	AdItemClickListener(ExchangeItemAdapter adapter, AdInfo ad, int position) {
		this.adapter = adapter;
		this.ad = ad;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		AdClickRunner.execute(new AdClickTask(ad, position), adapter.context, adapter.adConfig, position, true);
	}
}
