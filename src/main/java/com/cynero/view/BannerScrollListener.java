package com.cynero.view;

import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.cynero.b.AdRequest;
import com.cynero.common.ResourceHelper;

/**
 * 横幅广告列表滚动监听器
 * 用于处理横幅广告列表的滚动事件
 */
public final class BannerScrollListener implements AbsListView.OnScrollListener {
	/**
	 * Set once the whole list has fit on screen and never cleared. From then on, scroll-state
	 * changes neither show the footer nor request pages.
	 */
	private boolean allItemsVisible;
	final AdFooterController controller;
	AdRequest request;

	/**
	 * 构造函数
	 *
	 * @param controller       控制器
	 * @param ad               广告配置
	 */
	public BannerScrollListener(AdFooterController controller, AdRequest ad) {
		this.controller = controller;
		allItemsVisible = false;
		request = ad;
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
		// When every item is visible at once there is nothing further to page into.
		if (firstVisibleItem == 0 && visibleItemCount == totalItemCount) allItemsVisible = true;
	}

	/**
	 * 监听列表滚动状态变化
	 *
	 * @param absListView 滚动的列表视图
	 * @param scrollState 滚动状态
	 */
	@Override
	public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
		if (!allItemsVisible) {
			if (controller.footer.getVisibility() != View.VISIBLE) {
				controller.footer.setVisibility(View.VISIBLE);
				TextView footerText = controller.updateText;
				ResourceHelper.init(controller.context);
				footerText.setText(ResourceHelper.getString("exchange_more"));
			}
			// Requests only when scrolling has stopped (state 0 is idle) within two rows of the
			// end and no page is loading. For example, count 20 with last visible 18 gives 2, so a
			// page is requested.
			if (Math.abs(controller.listView.getLastVisiblePosition() - controller.listView.getCount()) <= 2
					&& scrollState == SCROLL_STATE_IDLE && !request.loading) {
				final NextPageCallback callback = new NextPageCallback(this);
				request.loading = true;
				// requestCount is raised to at least 1 and then incremented, so a first request
				// from 0 goes out with 2.
				if (request.requestCount <= 0)
					request.requestCount = 1;
				request.requestCount++;
				request.load(controller.context, callback);
			}
		}
	}
}
