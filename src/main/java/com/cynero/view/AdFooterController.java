/*
 * Drives an ad list that loads more ads as the user scrolls. The constructor starts the first load
 * through the request and builds a footer row with an update time and a hidden loading icon. When
 * FirstPageCallback reports a non-zero status, it stores the ads in items and calls show(). show()
 * attaches the footer, builds the adapter, starts a task for the first page, sizes the root view
 * and installs BannerScrollListener. NextPageCallback later reads and changes items, listAdapter,
 * footer, updateText and loadingIcon, so it depends on show() having run.
 */
package com.cynero.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cynero.common.Constants;
import com.cynero.common.DimenUtil;
import com.cynero.common.PriceFormatter;
import com.cynero.common.ResourceHelper;
import com.cynero.a.AdInfo;
import com.cynero.b.AdRequest;
import com.cynero.b.AdTask;
import com.cynero.b.AdTaskBuilder;
import com.cynero.view.exchange.ExchangeAnimRes;
import com.cynero.view.exchange.ViewIdUtil;

import java.util.Iterator;
import java.util.List;

public final class AdFooterController {

	/**
	 * Passed as the style of the first-page task and of NextPageCallback's tasks; the adapter is
	 * given a literal 8 instead, so changing this field does not change what the adapter receives.
	 */
	public int viewStyle = 8;
	/**
	 * Raw list of AdInfo, null until FirstPageCallback assigns it; NextPageCallback grows it and
	 * checks new packages against it.
	 */
	List items;
	Context context;
	private View root;
	ListView listView;
	View footer;
	TextView updateText;
	ImageView loadingIcon;
	/**
	 * Holds its own copy of the ads, so NextPageCallback must append new pages both here and to
	 * items.
	 */
	AdListController listAdapter;
	/**
	 * Used as the page value of the first task and added to requestCount for each next-page task.
	 */
	int loadCount = 5;
	private AdRequest loader;

	public AdFooterController(Context context, ViewGroup rootView, ListView listView, AdRequest loader) {
		this.root = rootView;
		this.context = context;
		this.listView = listView;
		this.loader = loader;
		LoadingOverlay loadingOverlay = new LoadingOverlay(this.context, rootView);
		if (Constants.SHOW_LOADING) {
			loadingOverlay.show();
		}
		FirstPageCallback callback = new FirstPageCallback(this, loadingOverlay);
		// The callback hides the overlay and, on success, fills items and calls show().
		this.loader.load(this.context, callback);
		LayoutInflater inflate = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ResourceHelper.init(this.context);
		// Inflated with no parent; it gets its layout only when show() adds it as the list footer.
		footer = inflate.inflate(ResourceHelper.getLayoutId("exchange_container_banner_more"), null);
		updateText = ((TextView) footer.findViewById(ViewIdUtil.getTextViewId(this.context)));
		String timeString = PriceFormatter.formatCurrentTime();
		// The label is 4 characters, so the spans below start at index 4 and style only the spaces
		// and the time.
		SpannableString updateTextSS = new SpannableString("更新于:" + "     " + timeString);
		// 12sp converted to pixels for the current display, e.g. 24 px at density 2.0 with default
		// font scale.
		float textSize =  TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12.0F, this.context.getResources().getDisplayMetrics());
		updateTextSS.setSpan(new AbsoluteSizeSpan((int) textSize), 4, updateTextSS.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		updateTextSS.setSpan(new ForegroundColorSpan(Color.GRAY), 4, updateTextSS.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		updateText.setText(updateTextSS);
		loadingIcon = ((ImageView) footer.findViewById(ViewIdUtil.getImageViewId(this.context)));
		loadingIcon.setVisibility(View.GONE);
		Animation loadingAnim =  AnimationUtils.loadAnimation(this.context, ExchangeAnimRes.getProgressBarId(this.context));
		// The icon stays GONE while animating; NextPageCallback clears this animation when paging
		// ends.
		loadingIcon.startAnimation(loadingAnim);
	}

	public final void show() {
		footer.setVisibility(View.VISIBLE);
		listView.addFooterView(footer);
		ResourceHelper.init(context);
		// items must already be set here, because the adapter copies it and the height code below
		// calls size().
		listAdapter = new AdListController(listView, context, ResourceHelper.getLayoutId("exchange_container_banner"), items, 8, loader);
		final AdTask task = new AdTaskBuilder(this.context)
		.setMode(0)
		.setOffset(0)
		.setPage(loadCount)
		.setStyle(viewStyle)
		.setItems(items)
		.setAdCode(loader.adCode)
		.setAdSlot(loader.adSlot)
		.build();
		if (task != null) {
			task.start();
		}

		if (!Constants.FIXED_HEIGHT) {
			// Caps the visible rows, e.g. with MAX_ROWS 5 and 3 ads rows is 3, with 9 ads it is 5.
			int rows = Constants.MAX_ROWS > items.size() ? items.size() : Constants.MAX_ROWS;
			ViewGroup.LayoutParams lp =  root.getLayoutParams();
			int bannerHeight = DimenUtil.toPx(rows * (1 + Constants.ITEM_SPACING), context);
			lp.height = bannerHeight;
			root.setLayoutParams(lp);
		}
		BannerScrollListener scrollListener = new BannerScrollListener(this, this.loader);
		if (this.listView != null) {
			this.listView.setOnScrollListener(scrollListener);
			// Paging counts from zero once the scroll listener is attached.
			this.loader.requestCount = 0;
		}
	}

	/**
	 * Matches ignoring case; a null package never matches, and every element of items must be an
	 * AdInfo or the cast fails.
	 */
	static boolean containsPackage(String packageName, List items) {
		if (packageName != null) {
			Iterator iter = items.iterator();
			while (iter.hasNext()) {
				if (packageName.equalsIgnoreCase(((AdInfo) iter.next()).packageName)) {
					return true;
				} 
			}
		}
		return false;
	}
}
