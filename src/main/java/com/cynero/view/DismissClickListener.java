package com.cynero.view;

import android.view.View;

/**
 * 着陆页面关闭监听器
 * 用于处理着陆页面上关闭按钮的点击事件
 */
final class DismissClickListener implements View.OnClickListener {
	final LandingPageDialog dialog;

	/**
	 * 构造函数
	 *
	 * @param landingDialog 着陆页面对话框
	 */
	DismissClickListener(LandingPageDialog landingDialog) {
		this.dialog = landingDialog;
	}

	/**
	 * 处理按钮点击事件
	 *
	 * @param view 被点击的视图
	 */
	@Override
	public final void onClick(View view) {
		// cancel() rather than dismiss(), so any cancel listener on the dialog also runs before it
		// closes.
		dialog.cancel();
	}
}
