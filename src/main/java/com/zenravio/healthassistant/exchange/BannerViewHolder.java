/*
 * Caches the child views of one banner item so a list adapter can fill them without searching the
 * view tree each time. The constructor does every lookup once from the root view passed in. The
 * getters only hand back those stored references, so one holder belongs with one inflated view and
 * is reused along with it.
 */
package com.zenravio.healthassistant.exchange;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenravio.healthassistant.R;

public final class BannerViewHolder {
    private LinearLayout shareLayout;
    private ImageView favIcon;
    private RelativeLayout contentLayout;
    private ImageView thumbIcon;
    private TextView repostsView;
    private ImageView gifIcon;
    /**
     * Kept only as the starting point for the lookups in the constructor.
     */
    private View root;
    private TextView commentsView;
    private LinearLayout commentLayout;
    private TextView titleView;
    private RelativeLayout topLayout;

    /**
     * Each cast assumes the layout declares that id with that widget type; a different type fails
     * here with ClassCastException, and an id absent from the layout leaves its field null, which
     * the matching getter then returns.
     */
    public BannerViewHolder(View root) {
        this.root = root;
        this.topLayout = (RelativeLayout) this.root.findViewById(R.id.banner_top);
        this.contentLayout = (RelativeLayout) this.root.findViewById(R.id.banner_image_box);
        this.thumbIcon = (ImageView) this.root.findViewById(R.id.banner_image);
        this.gifIcon = (ImageView) this.root.findViewById(R.id.banner_gif);
        this.titleView = (TextView) this.root.findViewById(R.id.banner_text);
        this.repostsView = (TextView) this.root.findViewById(R.id.banner_repost_count);
        this.commentsView = (TextView) this.root.findViewById(R.id.banner_comment_count);
        this.favIcon = (ImageView) this.root.findViewById(R.id.banner_fav);
        this.commentLayout = (LinearLayout) this.root.findViewById(R.id.banner_comment);
        this.shareLayout = (LinearLayout) this.root.findViewById(R.id.banner_share);
    }

    public final RelativeLayout getTopLayout() {
        return this.topLayout;
    }

    public final RelativeLayout getContentLayout() {
        return this.contentLayout;
    }

    public final ImageView getThumbIcon() {
        return this.thumbIcon;
    }

    public final ImageView getGifIcon() {
        return this.gifIcon;
    }

    public final TextView getTitleView() {
        return this.titleView;
    }

    public final TextView getRepostsView() {
        return this.repostsView;
    }

    public final TextView getCommentsView() {
        return this.commentsView;
    }

    public final ImageView getFavIcon() {
        return this.favIcon;
    }

    public final LinearLayout getCommentLayout() {
        return this.commentLayout;
    }

    public final LinearLayout getShareLayout() {
        return this.shareLayout;
    }
}
