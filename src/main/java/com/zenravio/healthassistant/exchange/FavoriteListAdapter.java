/*
 * Binds Status items into banner_item rows for the favorites list, reusing recycled rows through
 * BannerViewHolder. Each bind tags the thumbnail and gif badge with the image URL for
 * FavoriteListImageCallback, and opens FavoriteStore only to choose the arrow icon. It also
 * attaches fresh listeners that capture the current status. Here the arrow gets a
 * FavToggleListener built with the status and the arrow view itself.
 */
package com.zenravio.healthassistant.exchange;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.b.weibo.Status;
import com.zenravio.commons.account.Account;
import com.zenravio.commons.image.ImageLoader;
import com.zenravio.healthassistant.R;
import com.zenravio.healthassistant.app.FavoriteStore;

import java.util.ArrayList;

/**
 * Same row binding as FavoriteAdapter, except that the arrow gets a FavToggleListener and SMS
 * shares start FavoriteListShareThread. Every item must be a Status.
 */
public final class FavoriteListAdapter extends BaseAdapter {
	Context context;
	/**
	 * Share dialog labels; their order fixes the index FavoriteListShareItemListener switches on:
	 * 0 and 1 network shares, 2 SMS, 3 copy.
	 */
	String[] shareTargets = { "新浪微博", "人人网","短信", "复制内容"};
	private ArrayList items;
	
	Account session;
	ListView listView;
	private LayoutInflater inflater;
	FavoriteStore favorites;
	private ImageLoader imageLoader;

	public FavoriteListAdapter(Context c, ListView lv, ArrayList arraylist, Account account) {
		context = c;
		inflater = LayoutInflater.from(context);
		session = account;
		favorites = new FavoriteStore(context);
		listView = lv;
		items = arraylist;
		imageLoader = new ImageLoader();
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Parses the status id string; a non-numeric id throws NumberFormatException.
		return Long.parseLong(((Status) items.get(position)).getIdStr());
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		BannerViewHolder holder;
		// A new row is inflated only when none is recycled; the holder is stored on the view's tag
		// for reuse.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.banner_item, null);
			holder = new BannerViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (BannerViewHolder) convertView.getTag();
		}
		Status status = (Status) items.get(position);
		holder.getTopLayout().setOnClickListener(new FavoriteListNoopClickListener(this));
		ImageView thumbIcon;
		ImageView gifIcon;
		RelativeLayout imgContainer;
		String tag = status.getThumbnailPic();
		imgContainer = holder.getContentLayout();
		thumbIcon = holder.getThumbIcon();
		// Tags are the URL and the URL plus "gif"; re-tagging a recycled row here keeps a late
		// image for its previous URL out of it. A null URL yields the badge tag "nullgif".
		thumbIcon.setTag(tag);
		gifIcon = holder.getGifIcon();
		gifIcon.setTag((new StringBuilder(String.valueOf(tag))).append("gif")
				.toString());
		if (tag != null) {
			android.widget.RelativeLayout.LayoutParams lp = (android.widget.RelativeLayout.LayoutParams) imgContainer
					.getLayoutParams();
			// The container size comes from two status fields and is applied before the image
			// loads.
			lp.width = status.getExtraType();
			lp.height = status.getStatusType();
			imgContainer.setLayoutParams(lp);
			Bitmap img = imageLoader.loadBitmap(tag, new FavoriteListImageCallback(this));
			// Null means the bitmap is not ready: default icon, badge hidden, and the callback can
			// fill it in later.
			if (img == null) {
				thumbIcon.setImageResource(R.drawable.default_img_icon);
				gifIcon.setVisibility(View.GONE);
			} else {
				thumbIcon.setImageBitmap(img);
				if (tag.endsWith("gif")) {
					gifIcon.setVisibility(View.VISIBLE);
				} else {
					gifIcon.setVisibility(View.GONE);
				}
			}
		} else {
			thumbIcon.setImageResource(R.drawable.default_img_icon);
			gifIcon.setVisibility(View.GONE);
		}
		thumbIcon.setOnClickListener(new FavoriteListImageClickListener(this, tag, status));
		holder.getTitleView().setText(status.getText());
		// Counts longer than four digits are shown in units of ten thousand
		TextView repostsView = holder.getRepostsView();
		String shareData = status.getRepostsCount();
		if (shareData.length() > 4) {
			// Example: "250000" has six characters, so 250000 / 10000 = 25 is shown with the
			// suffix; "9999" has four and is shown unchanged.
			int t = Integer.parseInt(shareData) / 10000;
			repostsView.setText((new StringBuilder(String.valueOf(t)))
					.append("\u4E07").toString());
		} else {
			repostsView.setText(shareData);
		}
		TextView commentView = holder.getCommentsView();
		String comments = status.getCommentsCount();
		if (comments.length() > 4) {
			int t = Integer.parseInt(comments) / 10000;
			commentView.setText((new StringBuilder(String.valueOf(t)))
					.append("\u4E07").toString());
		} else {
			commentView.setText(comments);
		}
		ImageView favArrow = holder.getFavIcon();
		// The store is opened only for this lookup and closed right after.
		favorites.open();
		String statusId = status.getIdStr();
		if (favorites.isFavorite(statusId)) {
			favArrow.setImageResource(R.drawable.favorite2_btn_img);
		} else {
			favArrow.setImageResource(R.drawable.favorite1_btn_img);
		}
		favorites.close();
		// Listeners are created per bind with the current status, so a recycled row always acts on
		// the item it now shows.
		holder.getCommentLayout().setOnClickListener(new FavoriteListCommentClickListener(this, status));
		holder.getShareLayout().setOnClickListener(new FavoriteListShareDialogListener(this, status, tag));

		FavToggleListener favToggleListener = new FavToggleListener(this,status,favArrow);
		favArrow.setOnClickListener(favToggleListener);
		return convertView;
	}
}
