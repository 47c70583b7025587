/*
 * Click handler for one ad row that runs AdClickRunner only when the adapter has no loader,
 * passing a false flag.
 */
package com.cynero.view;

import android.view.View;

import com.cynero.a.AdInfo;
import com.cynero.service.AdClickRunner;
import com.cynero.service.AdClickTask;

final class AdItemClickListenerWithIndex implements android.view.View.OnClickListener {

	private final AdInfo ad;
	final ExchangeItemAdapter adapter;
	private final int position;
	/**
	 * Forwarded as the fourth argument of AdClickRunner.execute, where AdItemClickListener passes
	 * the row position.
	 */
	private final int clickType;

	AdItemClickListenerWithIndex(ExchangeItemAdapter adapter, AdInfo ad, int position, int clickType) {
		this.adapter = adapter;
		this.ad = ad;
		this.position = position;
		this.clickType = clickType;
	}

	@Override
	public final void onClick(View v) {
		if (adapter.adLoader != null) {
			// no click task is run while a loader is attached
		} else {
			AdClickRunner.execute(new AdClickTask(ad, position), adapter.context, adapter.adConfig, clickType, false);
		}
	}
}
