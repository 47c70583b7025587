/*
 * Highlights the selected top tab. The tab id is parsed as an index; that tab gets the selected
 * background and every other tab's background is cleared.
 */
package com.zenravio.healthassistant.activity;

import android.widget.TabHost;

import com.zenravio.healthassistant.R;

/**
 * listener of the main tab change
 */
final class MainTabChangeListener implements TabHost.OnTabChangeListener {
    final MainTabActivity mainTabActivity;

    MainTabChangeListener(MainTabActivity activity) {
        mainTabActivity = activity;
    }

    @Override
    public final void onTabChanged(String tabId) {
        // Tab ids must be decimal index strings such as "2"; any other id makes parseInt throw.
        int selected = Integer.parseInt(tabId);
        for (int i = 0; i < mainTabActivity.tabLayouts.length; i++) {
            if (selected == i) {
                mainTabActivity.tabLayouts[i].setBackgroundResource(R.drawable.top_tab_selected);
            } else {
                mainTabActivity.tabLayouts[i].setBackgroundDrawable(null);
            }
        }
    }
}
