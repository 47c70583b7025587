/*
 * Starts the dialog's first ad load only after the opening slide-in animation ends. It passes the
 * callback it was given (an InitialLoadCallback from ExchangeListDialog) to the AdRequest's load.
 */
package com.cynero.view;

import android.view.animation.Animation;

import com.cynero.b.AdLoadCallback;

/**
 * 对话框打开监听器
 * 用于处理对话框打开动画结束后的广告加载
 */
final class DialogOpenListener implements Animation.AnimationListener {
	private final AdLoadCallback adLoadCallback;
	final ExchangeListDialog exchangeListDialog;

	/**
	 * 构造函数
	 *
	 * @param exchangeListDialog 对话框
	 * @param adLoadCallback     广告加载回调
	 */
	DialogOpenListener(final ExchangeListDialog exchangeListDialog, final AdLoadCallback adLoadCallback) {
		this.exchangeListDialog = exchangeListDialog;
		this.adLoadCallback = adLoadCallback;
	}

	/**
	 * 动画结束回调
	 */
	@Override
	public final void onAnimationEnd(final Animation animation) {
		// Uses the dialog's config, which the constructor replaces with a new AdRequest when none
		// is passed.
		exchangeListDialog.config.load(exchangeListDialog.context, adLoadCallback);
	}

	/**
	 * 动画重复回调
	 */
	@Override
	public final void onAnimationRepeat(final Animation animation) {
	}

	/**
	 * 动画开始回调
	 */
	@Override
	public final void onAnimationStart(final Animation animation) {
	}
}
