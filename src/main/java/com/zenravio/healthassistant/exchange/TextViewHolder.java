/*
 * Holds the label view of one settings row, found once from the root so that TextAdapter can reuse
 * it.
 */
package com.zenravio.healthassistant.exchange;

import android.view.View;
import android.widget.TextView;

import com.zenravio.healthassistant.R;

public final class TextViewHolder {
    private TextView label;
    private View root;

    public TextViewHolder(View root) {
        this.root = root;
        if (this.label == null) {
            this.label = (TextView) this.root.findViewById(R.id.setting_label);
        }
    }

    public final TextView getLabel() {
        return this.label;
    }
}
