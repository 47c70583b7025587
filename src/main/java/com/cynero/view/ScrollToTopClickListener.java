package com.cynero.view;

import android.view.View;

/**
 * 滚动到顶部点击监听器
 * 用于处理滚动到顶部按钮的点击事件
 */
final class ScrollToTopClickListener implements View.OnClickListener {
	final DialogNextPageCallback callback;

	/**
	 * 构造函数
	 *
	 * @param nextCallback 回调
	 */
	ScrollToTopClickListener(final DialogNextPageCallback nextCallback) {
		this.callback = nextCallback;
	}

	/**
	 * 按钮点击回调
	 *
	 * @param view 点击的视图
	 */
	@Override
	public final void onClick(final View view) {
		// Jumps to the first row after any header views.
		this.callback.scrollListener.dialog.listView.setSelectionAfterHeaderView();
	}
}
