package com.cynero.view;

import android.view.View;

/**
 * 取消点击监听器
 * 用于处理对话框取消按钮的点击事件
 */
final class CancelClickListener implements View.OnClickListener {
	final ExchangeListDialog dialog;

	/**
	 * 构造函数
	 *
	 * @param exchangeListDialog 对话框
	 */
	CancelClickListener(final ExchangeListDialog exchangeListDialog) {
		this.dialog = exchangeListDialog;
	}

	/**
	 * 按钮点击回调
	 *
	 * @param view 点击的视图
	 */
	@Override
	public final void onClick(final View view) {
		// Dismissal happens when the slide-out animation ends.
		this.dialog.dismissWithAnimation();
	}
}
