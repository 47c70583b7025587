package com.zenravio.commons.widget;

/**
 * Told when a PullToRefreshListView changes state; state 3 means a refresh has started.
 */
public interface OnRefreshStateListener {

    void onStateChanged(int state);
}
