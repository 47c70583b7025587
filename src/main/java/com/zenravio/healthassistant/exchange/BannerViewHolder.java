package com.zenravio.healthassistant.exchange;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenravio.healthassistant.R;

/**
 * Caches the child views of a banner row so they are looked up once per inflated view, not on
 * every bind.
 */
public final class BannerViewHolder {
    private LinearLayout actionLayout;
    private ImageView arrowIcon;
    private RelativeLayout contentLayout;
    private ImageView leftIcon;
    private TextView nameView;
    private ImageView rightIcon;
    private View root;
    private TextView sizeView;
    private LinearLayout tagLayout;
    private TextView titleView;
    private RelativeLayout topLayout;

    /**
     * Any of these fields is null if the given root has no view with that id. Each cast fails if
     * the view found is of another type.
     */
    public BannerViewHolder(View root) {
        this.root = root;
        this.topLayout = (RelativeLayout) this.root.findViewById(R.id.banner_top);
        this.contentLayout = (RelativeLayout) this.root.findViewById(R.id.banner_image_box);
        this.leftIcon = (ImageView) this.root.findViewById(R.id.banner_image);
        this.rightIcon = (ImageView) this.root.findViewById(R.id.banner_gif);
        this.titleView = (TextView) this.root.findViewById(R.id.banner_text);
        this.nameView = (TextView) this.root.findViewById(R.id.banner_repost_count);
        this.sizeView = (TextView) this.root.findViewById(R.id.banner_comment_count);
        this.arrowIcon = (ImageView) this.root.findViewById(R.id.banner_fav);
        this.tagLayout = (LinearLayout) this.root.findViewById(R.id.banner_comment);
        this.actionLayout = (LinearLayout) this.root.findViewById(R.id.banner_share);
    }

    /**
     * All getters return the views captured at construction. They never re-query the root, so
     * replacing children later is not reflected.
     */
    public final RelativeLayout getTopLayout() {
        return this.topLayout;
    }

    public final RelativeLayout getContentLayout() {
        return this.contentLayout;
    }

    public final ImageView getLeftIcon() {
        return this.leftIcon;
    }

    public final ImageView getRightIcon() {
        return this.rightIcon;
    }

    public final TextView getTitleView() {
        return this.titleView;
    }

    public final TextView getNameView() {
        return this.nameView;
    }

    public final TextView getSizeView() {
        return this.sizeView;
    }

    public final ImageView getArrowIcon() {
        return this.arrowIcon;
    }

    public final LinearLayout getTagLayout() {
        return this.tagLayout;
    }

    public final LinearLayout getActionLayout() {
        return this.actionLayout;
    }
}
