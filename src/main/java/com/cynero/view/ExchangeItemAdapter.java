/*
 * Binds AdInfo entries to list rows. getView reuses a row's ViewHolder when the recycled view
 * carries one. It fills the icon (from the cache first, otherwise through a background load), the
 * action label, name, description and size. It then attaches a listener to the action button and
 * another to the whole row, with a click type chosen from viewStyle. An optional recommendation
 * header can occupy position 0 when headerEnabled is set, but the constructor leaves it false.
 */
package com.cynero.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynero.a.AdInfo;
import com.cynero.b.AdRequest;
import com.cynero.common.Constants;
import com.cynero.common.DimenUtil;
import com.cynero.common.ImageCache;
import com.cynero.common.ImageLoadThread;
import com.cynero.common.PriceFormatter;
import com.cynero.common.ResourceHelper;
import com.cynero.view.exchange.ExchangeActionRes;
import com.cynero.view.exchange.ExchangePlaceholderRes;

import java.util.List;

public final class ExchangeItemAdapter extends ArrayAdapter {
	Context context;
	/**
	 * Layout inflated for each ad row; getView never uses the simple_list_item_checked layout
	 * given to the super constructor.
	 */
	private int itemLayoutRes;
	private boolean headerEnabled;
	boolean recommendEnabled;
	private View recommendHeader;
	public AdRequest adLoader;
	AdRequest adConfig;
	/**
	 * Picks the row click type in getView: 8 gives 1, 7 and 9 give 2, and any other value gives 3.
	 */
	private int viewStyle;

	public ExchangeItemAdapter(final Context context, final List items, final int itemLayoutRes, final int viewStyle, final AdRequest ad) {
		super(context, android.R.layout.simple_list_item_checked, items);
		this.adLoader = null;
		this.recommendEnabled = false;
		this.context = context;
		this.itemLayoutRes = itemLayoutRes;
		this.headerEnabled = false;
		this.viewStyle = viewStyle;
		this.adConfig = ad;
	}

	@Override
	public final long getItemId(int position) {
		// Row ids are the ad's own id, so every item must be an AdInfo.
		return ((AdInfo) this.getItem(position)).id;
	}

	@Override
	public final View getView(final int position, final View view, final ViewGroup viewGroup) {
		final LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View inflate = null;
		if (this.headerEnabled && position == 0) {
			if (!this.headerEnabled) {
				inflate = null;
			} else {
				// The header is inflated once and then reused on every call for position 0.
				if (this.recommendHeader == null) {
					final LayoutInflater headerInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					ResourceHelper.init(this.context);
					this.recommendHeader = headerInflater.inflate(ResourceHelper.getLayoutId("exchange_recom_header"), null);
				}
				inflate = this.recommendHeader;
			}
		} else {
			ViewHolder holder;
			// A recycled view with no tag is not reused as an ad row, so a fresh row and holder
			// are created.
			if (view == null || view.getTag() == null) {
				inflate = layoutInflater.inflate(this.itemLayoutRes, viewGroup, false);
				holder = new ViewHolder();
				ResourceHelper.init(this.context);
				holder.icon = (ImageView) inflate.findViewById(ResourceHelper.getId("exchange_icon"));
				ResourceHelper.init(this.context);
				holder.openType = (TextView) inflate.findViewById(ResourceHelper.getId("exchange_open_type"));
				ResourceHelper.init(this.context);
				holder.name = (TextView) inflate.findViewById(ResourceHelper.getId("exchange_name"));
				ResourceHelper.init(this.context);
				holder.description = (TextView) inflate.findViewById(ResourceHelper.getId("exchange_des"));
				ResourceHelper.init(this.context);
				holder.size = (TextView) inflate.findViewById(ResourceHelper.getId("exchange_size0"));
				ResourceHelper.init(this.context);
				holder.actionButton = (Button) inflate.findViewById(ResourceHelper.getId("exchange_ad_action_btn"));
				inflate.setTag(holder);
			} else {
				inflate = view;
				holder = (ViewHolder) inflate.getTag();
			}
			final AdInfo adInfo = (AdInfo) this.getItem(position);
			// The placeholder is set first so a recycled row does not keep showing the previous
			// ad's icon while the new one loads.
			holder.icon.setImageDrawable(this.context.getResources().getDrawable(ExchangePlaceholderRes.getPlaceholderId(this.context)));
			if (holder.icon != null) {
				final Drawable value = ImageCache.get(this.context, adInfo.iconUrl);
				if (value != null) {
					holder.icon.setImageDrawable(value);
				} else {
					// On a cache miss the icon URL is loaded on a separate thread into this
					// ImageView.
					new ImageLoadThread(this.context, holder.icon, adInfo.iconUrl, true).start();
				}
			}
			if (holder.openType != null) {
				// An opened ad shows the open label, action types 2, 3 and 4 show browse, and any
				// other type shows download. For an ad not yet opened, a non-empty customText then
				// replaces that label.
				if (adInfo.opened) {
					holder.openType.setText(ExchangeActionRes.getOpenActionId(this.context));
				} else if (adInfo.actionType == 3 || adInfo.actionType == 2 || adInfo.actionType == 4) {
					holder.openType.setText(ExchangeActionRes.getBrowseActionId(this.context));
				} else {
					holder.openType.setText(ExchangeActionRes.getDownloadActionId(this.context));
				}
				if (!adInfo.opened && adInfo.customText != null && adInfo.customText.length() > 0) {
					holder.openType.setText(adInfo.customText);
				}
			}
			if (holder.name != null) holder.name.setText(adInfo.name);
			if (holder.description != null) holder.description.setText(adInfo.description);
			// The price text is filled only when SHOW_SIZE is set. Otherwise the size view is
			// hidden.
			if (Constants.SHOW_SIZE) {
				if (holder.size != null)
					holder.size.setText(PriceFormatter.formatSize(this.context, adInfo.sizeBytes));
			} else if (holder.size != null) holder.size.setVisibility(View.GONE);
			if (holder.actionButton != null) holder.description.setText(adInfo.description);
			final AdItemClickListener adItemClickListener = new AdItemClickListener(this, adInfo, position);
			int clickType = 0;
			if (holder.actionButton != null) {
				// The button label depends on whether an app for adInfo.scheme is installed,
				// unlike the label above, which uses adInfo.opened.
				if (DimenUtil.isAppInstalled(adInfo.scheme, this.context)) {
					holder.actionButton.setText(ExchangeActionRes.getOpenActionId(this.context));
				} else if (adInfo.actionType == 3 || adInfo.actionType == 2 || adInfo.actionType == 4) {
					holder.actionButton.setText(ExchangeActionRes.getBrowseActionId(this.context));
				} else {
					holder.actionButton.setText(ExchangeActionRes.getDownloadActionId(this.context));
				}
				holder.actionButton.setOnClickListener(adItemClickListener);
			}
			// Only styles 7, 8 and 9 change the result; every other value, including the listed 0,
			// 1, 4, 5 and 6, gives 3.
			switch (this.viewStyle) {
				default:
					clickType = 3;
					break;
				case 0:
				case 1:
					clickType = 3;
					break;
				case 4:
				case 5:
				case 6:
					clickType = 3;
					break;
				case 8:
					clickType = 1;
					break;
				case 7:
					clickType = 2;
					break;
				case 9:
					clickType = 2;
					break;
			}
			// The whole-row listener carries the position and click type chosen above.
			inflate.setOnClickListener(new AdItemClickListenerWithIndex(this, adInfo, position, clickType));
		}
		return inflate;
	}
}
