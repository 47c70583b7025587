package com.cynero.view;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;

import com.cynero.common.Constants;
import com.cynero.common.Logger;
import com.cynero.view.exchange.ViewIdUtil;

/**
 * 着陆页面 Web 内容客户端
 * 处理着陆页面 WebView 的内容事件
 */
final class LandingChromeClient extends WebChromeClient {
	final LandingPageDialog dialog;

	/**
	 * 构造函数
	 *
	 * @param landingDialog 着陆页面对话框
	 */
	LandingChromeClient(LandingPageDialog landingDialog) {
		this.dialog = landingDialog;
	}

	/**
	 * 监听 WebView 加载进度变化
	 *
	 * @param webView  WebView 实例
	 * @param progress 加载进度（0-100）
	 */
	@Override
	public final void onProgressChanged(WebView webView, int progress) {
		Logger.info(Constants.LOG_TAG, "Webview loading progress: " + progress);
		// The loading icon is hidden only at exactly 100. It is found by the same id
		// LandingPageDialog used when it started the spinner.
		if (progress == 100) {
			int progressBarId = ViewIdUtil.getImageViewId(dialog.context);
			ImageView progressView = (ImageView) dialog.findViewById(progressBarId);
			progressView.clearAnimation();
			progressView.setVisibility(View.GONE);
		}
	}
}
