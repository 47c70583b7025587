/*
 * Shows a centered 60-by-60 spinner on a full-size layer added to a given container, and can
 * remove it again. show and hide both check the shown flag, so repeated calls do nothing and the
 * layer is never added twice at once. OverlayFadeListener also calls hide when the spinner
 * animation ends. The layer therefore goes away either when that animation finishes or when the
 * caller hides it first.
 */
package com.cynero.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cynero.common.DimenUtil;
import com.cynero.common.ResourceHelper;
import com.cynero.view.exchange.ExchangeAnimRes;

public final class LoadingOverlay {
	private Context context;
	private ViewGroup container;
	private ImageView spinner;
	private RelativeLayout overlay;
	private boolean shown;

	public LoadingOverlay(final Context context, final ViewGroup container) {
		this.container = container;
		this.context = context;
		this.spinner = new ImageView(this.context);
		final Resources resources = this.context.getResources();
		ResourceHelper.init(this.context);
		this.spinner.setImageDrawable(resources.getDrawable(ResourceHelper.getDrawableId("exchange_loading")));
		this.shown = false;
		// Width and height both come from DimenUtil.toPx(60, context), and the spinner is centered
		// in its parent.
		final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DimenUtil.toPx(60, this.context), DimenUtil.toPx(60, this.context));
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		(this.overlay = new RelativeLayout(this.context)).addView(this.spinner, layoutParams);
	}

	public final void show() {
		if (!this.shown) {
			this.shown = true;
			final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			// The layer is added to the container with full size, covering its contents.
			this.container.addView(this.overlay, layoutParams);
			this.overlay.setVisibility(View.VISIBLE);
			final Animation loadAnimation = AnimationUtils.loadAnimation(this.context, ExchangeAnimRes.getProgressBarId(this.context));
			loadAnimation.setInterpolator(new LinearInterpolator());
			loadAnimation.setAnimationListener(new OverlayFadeListener(this));
			this.spinner.startAnimation(loadAnimation);
		}
	}

	public final void hide() {
		if (this.shown) {
			this.shown = false;
			// Only the layer is detached; it keeps the spinner inside, so a later show can add it
			// again.
			this.container.removeView(this.overlay);
		}
	}
}
