/*
 * Binds a list of Status items into banner_item rows for a favorites list, each showing a
 * thumbnail with a gif badge, the status text, repost and comment counts, and a favorite arrow.
 * getView reuses recycled rows through BannerViewHolder. It tags the thumbnail and badge with the
 * image URL so FavoriteImageCallback can find them when a load completes, and opens FavoriteStore
 * only around the lookup that picks the arrow icon. Every bind attaches fresh listeners that
 * capture the current Status, and those sibling classes read this adapter's package-visible fields
 * for context, account and store.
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

public final class FavoriteAdapter extends BaseAdapter {
    /**
     * Labels for the share dialog; their order fixes the index FavoriteShareItemListener switches
     * on: 0 and 1 for the two network shares, 2 for SMS, 3 for copying the text.
     */
    String[] shareTargets = { "新浪微博", "人人网","短信", "复制内容"};
    Context context;
    Account session;
    FavoriteStore favorites;
    ListView listView;
    /**
     * Raw list whose elements are cast to Status in getItemId and getView, so any other element
     * type throws ClassCastException there.
     */
    private ArrayList items;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;

    public FavoriteAdapter(Context c, ListView lv, ArrayList arraylist, Account account)
    {
        context = c;
        inflater = LayoutInflater.from(context);
        session = account;
        favorites = new FavoriteStore(context);
        listView = lv;
        items = arraylist;
        imageLoader = new ImageLoader();
    }

    @Override
    public final int getCount()
    {
        return items.size();
    }

    @Override
    public final Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position)
    {
        // The id is parsed from the status id string, so a non-numeric id throws
        // NumberFormatException.
        return Long.parseLong(((Status)items.get(position)).getIdStr());
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        BannerViewHolder holder;
        ImageView thumbIcon;
        ImageView gifIcon;
        ImageView favArrow;
        RelativeLayout imgContainer;
        String shareData;
        String comments;
        String tag;

        if(convertView == null)
        {
            // A row is inflated only when no recycled view is offered; the holder rides on the
            // view's tag so later binds skip the view lookups.
            convertView = inflater.inflate(R.layout.banner_item, null);
            holder = new BannerViewHolder(convertView);
            convertView.setTag(holder);
        } else
        {
            holder = (BannerViewHolder)convertView.getTag();
        }
        Status status = (Status)items.get(position);
        holder.getTopLayout().setOnClickListener(new FavoriteNoopClickListener(this));
        tag = status.getThumbnailPic();
        imgContainer = holder.getContentLayout();
        thumbIcon = holder.getThumbIcon();
        // The thumbnail is tagged with the URL and the badge with the URL plus "gif", which is how
        // FavoriteImageCallback finds them; re-tagging a recycled row here stops a late image for
        // its old URL from landing in it. A null URL gives the badge the tag "nullgif".
        thumbIcon.setTag(tag);
        gifIcon = holder.getGifIcon();
        gifIcon.setTag((new StringBuilder(String.valueOf(tag))).append("gif").toString());
        if(tag != null)
        {
            // The container is sized from two status fields before the load, so the row keeps its
            // size whether or not the bitmap is ready yet.
            android.widget.RelativeLayout.LayoutParams lp = (android.widget.RelativeLayout.LayoutParams)imgContainer.getLayoutParams();
            lp.width = status.getExtraType();
            lp.height = status.getStatusType();
            imgContainer.setLayoutParams(lp);
            Bitmap img = imageLoader.loadBitmap(tag, new FavoriteImageCallback(this));
            // A null result shows the default icon and hides the badge; the callback passed above
            // can fill the image in later.
            if(img == null)
            {
                thumbIcon.setImageResource(R.drawable.default_img_icon);
                gifIcon.setVisibility(View.GONE);
            } else
            {
                thumbIcon.setImageBitmap(img);
                // The badge shows only for URLs ending in "gif", e.g. "a.gif" but not "a.jpg".
                if(tag.endsWith("gif"))
                {
                    gifIcon.setVisibility(View.VISIBLE);
                } else
                {
                    gifIcon.setVisibility(View.GONE);
                }
            }
        } else
        {
            thumbIcon.setImageResource(R.drawable.default_img_icon);
            gifIcon.setVisibility(View.GONE);
        }
        thumbIcon.setOnClickListener(new FavoriteImageClickListener(this, tag, status));
        holder.getTitleView().setText(status.getText());
        // Counts longer than four digits are shown in units of ten thousand
        TextView repostsView = holder.getRepostsView();
        shareData = status.getRepostsCount();
        if(shareData.length() > 4)
        {
            // 0x2710 is 10000, so "123456" (six characters) shows as 12 plus the suffix; integer
            // division drops the rest, and a four-digit count such as "9999" is shown unchanged.
            int t = Integer.parseInt(shareData) / 0x2710;
            repostsView.setText((new StringBuilder(String.valueOf(t))).append("\u4E07").toString());
        } else
        {
            repostsView.setText(shareData);
        }
        TextView commentView = holder.getCommentsView();
        comments = status.getCommentsCount();
        if(comments.length() > 4)
        {
            int t = Integer.parseInt(comments) / 0x2710;
            commentView.setText((new StringBuilder(String.valueOf(t))).append("\u4E07").toString());
        } else
        {
            commentView.setText(comments);
        }
        favArrow = holder.getFavIcon();
        // The store is opened and closed around this single lookup on every bind.
        favorites.open();
        String statusId = status.getIdStr();
        if(favorites.isFavorite(statusId))
        {
            favArrow.setImageResource(R.drawable.favorite2_btn_img);
        } else
        {
            favArrow.setImageResource(R.drawable.favorite1_btn_img);
        }
        favorites.close();
        // Listeners are rebuilt on each bind with the current status and URL, so a recycled row
        // never acts on the item it showed before.
        holder.getCommentLayout().setOnClickListener(new FavoriteCommentClickListener(this, status));
        holder.getShareLayout().setOnClickListener(new FavoriteShareDialogListener(this, status, tag));
        favArrow.setOnClickListener(new FavoriteDeleteClickListener(this, status));
        return convertView;
    }
}
