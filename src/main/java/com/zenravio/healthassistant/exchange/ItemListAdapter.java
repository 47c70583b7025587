/*
 * Shows a list of Status entries as rows with the author's avatar, shortened name, relative
 * creation time and text. getView binds each row through an ItemViewHolder kept in the view's tag.
 * It also tags the avatar view with its URL, so ItemImageCallback can place a bitmap that arrives
 * later.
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
import android.widget.TextView;

import com.zenravio.commons.image.ImageLoader;
import com.zenravio.commons.utils.DateUtil;
import com.b.weibo.Status;
import com.zenravio.healthassistant.R;

import java.util.ArrayList;
import java.util.Date;

public final class ItemListAdapter extends BaseAdapter {
    private Context context;
    private ImageLoader imageLoader;
    private LayoutInflater inflater;
    private ArrayList items;
    ListView listView;

    public ItemListAdapter(Context context, ListView listView, ArrayList arrayList) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.listView = listView;
        this.items = arrayList;
        this.imageLoader = new ImageLoader();
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The id comes from parsing the id string, so a non-numeric id throws
        // NumberFormatException.
        return Long.parseLong(((Status) this.items.get(position)).getIdStr());
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        ItemViewHolder itemViewHolder;
        if (view == null) {
            view = this.inflater.inflate(R.layout.comment_item, null);
            itemViewHolder = new ItemViewHolder(view);
            view.setTag(itemViewHolder);
        } else {
            itemViewHolder = (ItemViewHolder) view.getTag();
        }
        Status status = (Status) this.items.get(i);
        ImageView icon = itemViewHolder.getIcon();
        String avatarUrl = status.getUser().getProfileImageUrl();
        // Set on every bind, so a late callback for the row's earlier URL no longer matches this
        // view.
        icon.setTag(avatarUrl);
        Bitmap avatar;
        // A null URL skips the loader; the placeholder also covers a bitmap that is not yet
        // available.
        if (avatarUrl != null && (avatar = this.imageLoader.loadBitmap(avatarUrl, new ItemImageCallback(this))) != null) {
            icon.setImageBitmap(avatar);
        } else {
            icon.setImageResource(R.drawable.avatar_placeholder);
        }
        TextView titleView = itemViewHolder.getTitleView();
        String userName = status.getUser().getName();
        // A name over 10 characters keeps its first 10 plus "...", so a 14-character name is shown
        // as 13 characters.
        if (userName.length() > 10) {
            titleView.setText(String.valueOf(userName.subSequence(0, 10).toString()) + "...");
        } else {
            titleView.setText(userName);
        }
        TextView dateView = itemViewHolder.getDateView();
        // The creation time is first formatted with the short date format, and that string is then
        // turned into relative time text.
        Date date = new Date(status.getCreatedAt());
        dateView.setText(DateUtil.getRelativeTime(DateUtil.getShortDateFormat().format(date).toString()));
        itemViewHolder.getDescView().setText(status.getText());
        return view;
    }
}
