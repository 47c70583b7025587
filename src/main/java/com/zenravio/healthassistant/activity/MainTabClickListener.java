/*
 * Switches the activity's tab host to the fixed tab index given at construction.
 */
package com.zenravio.healthassistant.activity;

import android.view.View;

/**
 * listener of the main tab selection
 */
final class MainTabClickListener implements View.OnClickListener {
    final MainTabActivity mainTabActivity;
    /**
     * Position passed to setCurrentTab on every click.
     */
    private final int tabIndex;

    MainTabClickListener(MainTabActivity activity, int index) {
        mainTabActivity = activity;
        tabIndex = index;
    }

    @Override
    public final void onClick(View view) {
        mainTabActivity.tabHost.setCurrentTab(tabIndex);
    }
}
