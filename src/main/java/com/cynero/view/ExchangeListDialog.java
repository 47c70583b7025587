/*
 * Shows a full-screen translucent dialog that lists exchange ads and loads more as the user
 * scrolls. The constructor builds the layout and the footer, may show a loading overlay, and
 * starts a slide-in animation. When that animation ends, DialogOpenListener triggers the first
 * load. InitialLoadCallback then fills items and attaches the footer, adapter and
 * ListScrollListener, and DialogNextPageCallback appends later pages. Closing runs a slide-out
 * animation through dismissWithAnimation, and the dismissing flag stops a repeated back press from
 * restarting it.
 */
package com.cynero.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynero.a.AdInfo;
import com.cynero.b.AdRequest;
import com.cynero.common.Constants;
import com.cynero.common.ResourceHelper;
import com.cynero.view.exchange.ExchangeAnimRes;
import com.cynero.view.exchange.ViewIdUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ExchangeListDialog extends Dialog {
	Context context;
	/**
	 * Loading row placed below the list; the callbacks show it, remove it or turn it into a
	 * back-to-top row.
	 */
	View footerView;
	TextView footerText;
	ImageView footerIcon;
	/**
	 * Every ad shown so far; the load callbacks check it to filter out packages already on screen.
	 */
	List items;
	AdListController adapter;
	ListView listView;
	private ViewGroup rootView;
	AdRequest config = null;
	/**
	 * Page number of the first load; each next page increments it before sending, so the second
	 * request uses 6.
	 */
	int pageIndex = 5;
	/**
	 * Set by the first handled back press and cleared by DismissAnimationListener after dismiss.
	 */
	boolean dismissing = false;

	public ExchangeListDialog(final Context context, final AdRequest ad) {
		super(context, (Constants.USE_FULLSCREEN ?
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen :
				android.R.style.Theme_Translucent_NoTitleBar));
		final WindowManager.LayoutParams attributes;
		(attributes = this.getWindow().getAttributes()).height = WindowManager.LayoutParams.MATCH_PARENT;
		attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
		attributes.gravity = Gravity.CENTER;
		this.getWindow().setAttributes(attributes);
		this.context = context;
		ResourceHelper.init(this.context);
		final RelativeLayout exchangeFullScreenList = (RelativeLayout) View.inflate(this.context, ResourceHelper.getLayoutId("exchange_full_screen_list"), null);
		this.getWindow().setContentView(exchangeFullScreenList, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		this.config = ad;
		// A null request is replaced by a default AdRequest so the callbacks can read adCode,
		// adSlot, loading and requestCount.
		if (this.config == null) this.config = new AdRequest();
		ResourceHelper.init(this.context);
		this.listView = (ListView) exchangeFullScreenList.findViewById(ResourceHelper.getId("exchange_list"));
		this.items = new ArrayList();
		// The window's content view is the view that the open and close animations move.
		this.rootView = (ViewGroup) this.findViewById(android.R.id.content);
		final LoadingOverlay exchangeLoadingOverlay = new LoadingOverlay(this.context, exchangeFullScreenList);
		if (Constants.SHOW_LOADING) exchangeLoadingOverlay.show();
		final InitialLoadCallback initialLoadCallback = new InitialLoadCallback(this, exchangeLoadingOverlay);
		final Animation loadAnimation = AnimationUtils.loadAnimation(this.context, ExchangeAnimRes.getPushUpInAnimId(this.context));
		loadAnimation.setAnimationListener(new DialogOpenListener(this, initialLoadCallback));
		this.rootView.startAnimation(loadAnimation);
		exchangeFullScreenList.findViewById(ViewIdUtil.getCloseButtonId(this.context)).setOnClickListener(new CancelClickListener(this));
		this.setCancelable(true);
		final LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ResourceHelper.init(this.context);
		this.footerView = layoutInflater.inflate(ResourceHelper.getLayoutId("exchange_highlight_banner_more"), null);
		this.footerText = (TextView) this.footerView.findViewById(ViewIdUtil.getTextViewId(this.context));
		this.footerIcon = (ImageView) this.footerView.findViewById(ViewIdUtil.getImageViewId(this.context));
		final Animation animation = AnimationUtils.loadAnimation(this.context, ExchangeAnimRes.getProgressBarId(this.context));
		// The footer spinner starts here, before InitialLoadCallback adds the footer to the list.
		this.footerIcon.startAnimation(animation);
	}

	final void dismissWithAnimation() {
		final Animation loadAnimation = AnimationUtils.loadAnimation(this.context, ExchangeAnimRes.getPushUpOutAnimId(this.context));
		loadAnimation.setAnimationListener(new DismissAnimationListener(this));
		this.rootView.startAnimation(loadAnimation);
	}

	/**
	 * Returns true when any item's packageName equals packageName, ignoring case. A null
	 * packageName gives false, so an ad without a package is never filtered out as a duplicate.
	 * Every item must be an AdInfo.
	 */
	static boolean containsPackage(final String packageName, final List items) {
		if (packageName != null) {
			final Iterator<AdInfo> iterator = items.iterator();
			while (iterator.hasNext()) {
				if (packageName.equalsIgnoreCase((iterator.next()).packageName)) return true;
			}
		}
		return false;
	}

	@Override
	public final boolean dispatchKeyEvent(final KeyEvent keyEvent) {
		boolean handled = true;
		switch (keyEvent.getKeyCode()) {
			default:
				handled = super.dispatchKeyEvent(keyEvent);
				break;
			case KeyEvent.KEYCODE_BACK:
				// A back press while the dialog is showing and not already dismissing starts the
				// animated close and is consumed. Otherwise, including a second press during the
				// animation, handled is false and the event is passed on.
				if (this.isShowing() && !this.dismissing) {
					synchronized (this) {
						this.dismissing = true;
						this.dismissWithAnimation();
					}
				} else handled = false;
				break;
		}
		return handled;
	}
}
