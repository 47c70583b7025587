/*
 * Starts loading the next page of the home list on click. It does so only when no load is already
 * running and more items remain, so repeated taps don't start overlapping loads.
 */
package com.zenravio.healthassistant.activity;

import android.view.View;

/**
 * listener of the load more item
 */
final class HomeClickListener implements View.OnClickListener {
    final HomeActivity homeActivity;

    HomeClickListener(HomeActivity activity) {
        homeActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (!homeActivity.loadingMore && homeActivity.hasMore) {
            HomeActivity.loadMore(homeActivity);
        }
    }
}
