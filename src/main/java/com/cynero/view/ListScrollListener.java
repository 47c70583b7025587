package com.cynero.view;

import android.view.View;
import android.widget.AbsListView;

import com.cynero.b.AdRequest;
import com.cynero.common.Constants;
import com.cynero.common.Logger;

/**
 * 列表滚动监听器
 * 用于处理列表视图的滚动事件
 */
public final class ListScrollListener implements AbsListView.OnScrollListener {
	/**
	 * Set once the whole list fits on screen and never cleared. After that, scroll-state changes
	 * do nothing.
	 */
	private boolean allItemsVisible;
	final ExchangeListDialog dialog;
	AdRequest config;

	/**
	 * 构造函数
	 *
	 * @param exchangeListDialog 对话框
	 * @param ad                 广告配置
	 */
	public ListScrollListener(final ExchangeListDialog exchangeListDialog, final AdRequest ad) {
		dialog = exchangeListDialog;
		allItemsVisible = false;
		config = ad;
	}

	/**
	 * 监听列表滚动事件
	 *
	 * @param absListView      滚动的列表视图
	 * @param firstVisibleItem 第一个可见项索引
	 * @param visibleItemCount 可见项总数
	 * @param totalItemCount   总数
	 */
	@Override
	public final void onScroll(AbsListView absListView, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
		if (firstVisibleItem == 0 && visibleItemCount == totalItemCount) allItemsVisible = true;
	}

	/**
	 * 监听列表滚动状态变化
	 *
	 * @param absListView 滚动的列表视图
	 * @param scrollState 滚动状态
	 */
	@Override
	public final void onScrollStateChanged(AbsListView absListView, final int scrollState) {
		if (!allItemsVisible) {
			if (dialog.footerView.getVisibility() != View.VISIBLE) {
				dialog.footerView.setVisibility(View.VISIBLE);
				// Shown as a loading row, not a button. DialogNextPageCallback makes it clickable when
				// paging ends.
				dialog.footerView.setClickable(false);
			}
			// Requests only when scrolling stops (state 0, idle) within two rows of the end and no
			// page is loading, e.g. count 20 with last visible 18.
			if (Math.abs(dialog.listView.getLastVisiblePosition() - dialog.listView.getCount()) <= 2
					&& scrollState == SCROLL_STATE_IDLE && !config.loading) {
				Logger.debug(Constants.LOG_TAG, "requesting next page...");
				final DialogNextPageCallback callback = new DialogNextPageCallback(this);
				config.loading = true;
				// Floor of 1 then increment. After InitialLoadCallback resets the count to 0, the
				// first next-page request carries 2.
				if (config.requestCount <= 0)
					config.requestCount = 1;
				++config.requestCount;
				config.load(dialog.context, callback);
			}
		}
	}
}
