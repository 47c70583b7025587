/*
 * Shows a full-screen translucent dialog with a WebView that loads the given landing URL. A
 * spinning icon is shown while the page loads, and LandingChromeClient hides it at 100 percent
 * progress. LandingWebClient shows a toast on load errors, LandingDownloadListener receives
 * downloads, and the close button cancels the dialog. With a null URL only the empty layout
 * appears, with no spinner, no WebView setup and no close handler.
 */
package com.cynero.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cynero.common.Constants;
import com.cynero.common.Logger;
import com.cynero.common.ResourceHelper;
import com.cynero.view.exchange.ExchangeAnimRes;
import com.cynero.view.exchange.ViewIdUtil;

/**
 * 着陆页面对话框
 * 用于显示广告的着陆页面
 */
public final class LandingPageDialog extends Dialog {
	/**
	 * Spinner animation, loaded on first use and given an AnimationEndCallback that points back to
	 * this dialog.
	 */
	Animation loadingAnimation;
	Context context;

	/**
	 * 构造函数
	 *
	 * @param context    上下文
	 * @param landingUrl 着陆页面 URL
	 */
	public LandingPageDialog(final Context context, final String landingUrl) {
		super(context, (Constants.USE_FULLSCREEN ?
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen :
				android.R.style.Theme_Translucent_NoTitleBar));
		this.context = context;
		// The window is stretched to fill the screen in both directions and centered, matching
		// ExchangeListDialog.
		final WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
		attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
		attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
		attributes.gravity = Gravity.CENTER;
		this.getWindow().setAttributes(attributes);
		ResourceHelper.init(context);
		final int layoutId = ResourceHelper.getLayoutId("exchange_webview_landing_page");
		final RelativeLayout exchangeWebviewLandingPage = (RelativeLayout) LayoutInflater.from(context).inflate(layoutId, null);
		this.getWindow().setContentView(exchangeWebviewLandingPage, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		Logger.info(Constants.LOG_TAG, landingUrl);
		if (landingUrl != null) {
			final int imageViewId = ViewIdUtil.getImageViewId(this.context);
			final ImageView webViewLoadingIcon = (ImageView) this.findViewById(imageViewId);
			webViewLoadingIcon.setVisibility(View.VISIBLE);
			// The animation is loaded only when not already present, so the interpolator and
			// listener below are applied to that same instance.
			if (this.loadingAnimation == null) {
				this.loadingAnimation = AnimationUtils.loadAnimation(this.context, ExchangeAnimRes.getProgressBarId(this.context));
			}
			// A linear interpolator keeps the animation moving at a constant rate instead of
			// easing in and out.
			this.loadingAnimation.setInterpolator(new LinearInterpolator());
			this.loadingAnimation.setAnimationListener(new AnimationEndCallback(this));
			webViewLoadingIcon.startAnimation(this.loadingAnimation);
			ResourceHelper.init(this.context);
			final WebView webview = (WebView) this.findViewById(ResourceHelper.getId("exchange_webview"));
			webview.setWebChromeClient(new LandingChromeClient(this));
			webview.setWebViewClient(new LandingWebClient(this));
			webview.setDownloadListener(new LandingDownloadListener(this));
			// The clients and download listener are set before loadUrl, so they receive events
			// from the very first load.
			webview.loadUrl(landingUrl);
			// The close handler is attached only on this non-null URL path.
			this.findViewById(ViewIdUtil.getCloseButtonId(this.context)).setOnClickListener(new DismissClickListener(this));
		}
	}

	/**
	 * End of the spinner animation; LandingChromeClient hides the spinner at 100.
	 */
	void onAnimationFinished() {
	}
}
