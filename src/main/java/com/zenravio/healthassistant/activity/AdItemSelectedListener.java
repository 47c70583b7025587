/*
 * Keeps currentPage in step with the gallery selection, including user swipes, so the auto-scroll
 * thread continues from the page now shown. It also moves the indicator to the wrapped index;
 * position 5 with 3 pages marks index 2.
 */
package com.zenravio.healthassistant.activity;

import android.view.View;
import android.widget.AdapterView;

final class AdItemSelectedListener implements
		android.widget.AdapterView.OnItemSelectedListener {
	final AdActivity activity;

	AdItemSelectedListener(AdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(AdapterView adapterview, View view,
			int i, long l) {
		activity.currentPage = i;
		AdActivity.updateIndicator(activity, i % activity.pageCount);
	}

	@Override
	public final void onNothingSelected(AdapterView adapterview) {
	}
}
