/*
 * Looks up the label and check-mark views of one indicator row once, so IndicatorAdapter can reuse
 * them through the view's tag.
 */
package com.zenravio.healthassistant.exchange;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenravio.healthassistant.R;

public final class IndicatorViewHolder {
    private ImageView icon;
    private TextView label;
    private View root;

    /**
     * The fields are always null on entry, so both lookups run every time.
     */
    public IndicatorViewHolder(View root) {
        this.root = root;
        if (this.label == null) {
            this.label = (TextView) this.root.findViewById(R.id.period_label);
        }
        if (this.icon == null) {
            this.icon = (ImageView) this.root.findViewById(R.id.period_check);
        }
    }

    public final TextView getLabel() {
        return this.label;
    }

    public final ImageView getIcon() {
        return this.icon;
    }
}
