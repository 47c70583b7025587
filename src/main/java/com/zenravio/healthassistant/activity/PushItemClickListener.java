/*
 * Changes the push period when a different row is tapped. selectPeriod runs first because the new
 * IndicatorAdapter reads selectedIndex. The new adapter, built from the period labels, then
 * replaces the list's adapter so the mark moves.
 */
package com.zenravio.healthassistant.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zenravio.healthassistant.exchange.IndicatorAdapter;

/**
 * click action of the push period selection
 */
final class PushItemClickListener implements AdapterView.OnItemClickListener {
    final PushActivity pushActivity;

    PushItemClickListener(PushActivity activity) {
        pushActivity = activity;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long l) {
        // Tapping the row that is already selected does nothing.
        if (i != pushActivity.selectedIndex) {
            PushActivity.selectPeriod(pushActivity, i);
            pushActivity.adapter = new IndicatorAdapter(pushActivity, pushActivity.periodLabels, pushActivity.selectedIndex);
            pushActivity.listView.setAdapter(pushActivity.adapter);
        }
    }
}
