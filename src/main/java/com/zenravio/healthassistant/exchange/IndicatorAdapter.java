/*
 * Lists a fixed array of labels, each row showing its text and a checked or unchecked mark. Only
 * the row whose index equals the index given at construction is marked checked. Rows reuse their
 * inflated view and the IndicatorViewHolder stored in its tag.
 */
package com.zenravio.healthassistant.exchange;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zenravio.healthassistant.R;

public final class IndicatorAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private String[] labels;
    private int selectedIndex;

    /**
     * i is the selected index; a value outside 0 to length-1 leaves every row unchecked.
     */
    public IndicatorAdapter(Context context, String[] strArr, int i) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.labels = strArr;
        this.selectedIndex = i;
    }

    @Override
    public final int getCount() {
        return this.labels.length;
    }

    @Override
    public final Object getItem(int position) {
        return this.labels[position];
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        IndicatorViewHolder indicatorViewHolder;
        // A holder is created once per new view and kept in its tag, so a recycled view skips the
        // lookups.
        if (view == null) {
            view = this.inflater.inflate(R.layout.period_item, null);
            IndicatorViewHolder indicatorViewHolder2 = new IndicatorViewHolder(view);
            view.setTag(indicatorViewHolder2);
            indicatorViewHolder = indicatorViewHolder2;
        } else {
            indicatorViewHolder = (IndicatorViewHolder) view.getTag();
        }
        indicatorViewHolder.getLabel().setText(this.labels[i]);
        ImageView icon = indicatorViewHolder.getIcon();
        // Both branches set an image, because a recycled view may still show the previous row's
        // mark.
        if (i == this.selectedIndex) {
            icon.setImageResource(R.drawable.period_checked);
        } else {
            icon.setImageResource(R.drawable.period_unchecked);
        }
        return view;
    }
}
