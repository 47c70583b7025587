/*
 * Caches the avatar, name, date and text views of one comment row, found once from the root view.
 * ItemListAdapter can then refill a reused row through the getters without new lookups.
 */
package com.zenravio.healthassistant.exchange;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenravio.healthassistant.R;

public final class ItemViewHolder {
    private TextView dateView;
    private TextView descView;
    private ImageView icon;
    private View root;
    private TextView titleView;

    /**
     * Each cast assumes the matching widget type in the layout; an absent id leaves its field
     * null.
     */
    public ItemViewHolder(View root) {
        this.root = root;
        this.icon = (ImageView) this.root.findViewById(R.id.item_avatar);
        this.titleView = (TextView) this.root.findViewById(R.id.item_name);
        this.dateView = (TextView) this.root.findViewById(R.id.item_date);
        this.descView = (TextView) this.root.findViewById(R.id.item_text);
    }

    public final ImageView getIcon() {
        return this.icon;
    }

    public final TextView getTitleView() {
        return this.titleView;
    }

    public final TextView getDateView() {
        return this.dateView;
    }

    public final TextView getDescView() {
        return this.descView;
    }
}
