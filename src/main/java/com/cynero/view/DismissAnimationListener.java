/*
 * Closes the ExchangeListDialog once its slide-out animation finishes, then clears the dismissing
 * flag that dispatchKeyEvent sets to ignore repeated back presses.
 */
package com.cynero.view;

import android.view.animation.Animation;

/**
 * 对话框关闭动画监听器
 * 用于处理对话框关闭动画结束后的清理工作
 */
final class DismissAnimationListener implements Animation.AnimationListener {
	final ExchangeListDialog exchangeListDialog;

	/**
	 * 构造函数
	 *
	 * @param exchangeListDialog 对话框
	 */
	DismissAnimationListener(final ExchangeListDialog exchangeListDialog) {
		this.exchangeListDialog = exchangeListDialog;
	}

	@Override
	public final void onAnimationEnd(final Animation animation) {
		exchangeListDialog.dismiss();
		// Cleared after dismiss so that a later back press can close the dialog again.
		exchangeListDialog.dismissing = false;
	}

	@Override
	public final void onAnimationRepeat(final Animation animation) {
	}

	@Override
	public final void onAnimationStart(final Animation animation) {
	}
}
