/*
 * Shows each string of a fixed array as one settings row, using the array index as both position
 * and item id. New views are inflated once and carry a TextViewHolder in their tag, so recycled
 * views only get their label text replaced.
 */
package com.zenravio.healthassistant.exchange;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zenravio.healthassistant.R;

public final class TextAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private String[] labels;

    public TextAdapter(Context context, String[] strArr) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.labels = strArr;
    }

    /**
     * An empty array gives an empty list.
     */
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

    /**
     * i must lie within the array, or the label lookup throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        TextViewHolder textViewHolder;
        if (view == null) {
            view = this.inflater.inflate(R.layout.setting_item, null);
            TextViewHolder textViewHolder2 = new TextViewHolder(view);
            view.setTag(textViewHolder2);
            textViewHolder = textViewHolder2;
        } else {
            textViewHolder = (TextViewHolder) view.getTag();
        }
        textViewHolder.getLabel().setText(this.labels[i]);
        return view;
    }
}
