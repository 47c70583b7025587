package com.cynero.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

/**
 * 着陆页面 Web 视图客户端
 * 处理着陆页面 WebView 的网页事件
 */
final class LandingWebClient extends WebViewClient {
	final LandingPageDialog dialog;

	/**
	 * 构造函数
	 *
	 * @param landingDialog 着陆页面对话框
	 */
	LandingWebClient(LandingPageDialog landingDialog) {
		this.dialog = landingDialog;
	}

	/**
	 * 处理网页加载错误
	 *
	 * @param webView     WebView 实例
	 * @param errorCode   错误代码
	 * @param description 错误描述
	 * @param failingUrl  失败的 URL
	 */
	@Override
	public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
		// The error is shown as a short toast on the dialog's context. The dialog stays open and
		// the WebView keeps whatever it shows.
		Toast.makeText(dialog.context, "Oh no! " + description, Toast.LENGTH_SHORT).show();
	}
}
