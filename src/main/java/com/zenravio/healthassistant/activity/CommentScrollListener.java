/*
 * Starts loading the next page of comments when the list is scrolled to its last row.
 */
package com.zenravio.healthassistant.activity;

import android.widget.AbsListView;

final class CommentScrollListener implements android.widget.AbsListView.OnScrollListener {
    final CommentActivity activity;

    public final void onScroll(AbsListView abslistview, int i, int j, int k) {
        if (k > 0 && !activity.isLoadingMore && activity.hasMore) {
            // Same as first + visible >= total, so the last row is on screen; e.g. 5 + 5 + 1 > 10
            // triggers the load.
            if (i + j + 1 > k)
                CommentActivity.loadMoreComments(activity);
        }
    }

    public final void onScrollStateChanged(AbsListView abslistview, int i) {}

    CommentScrollListener(CommentActivity commentactivity) {
        activity = commentactivity;
    }

}
