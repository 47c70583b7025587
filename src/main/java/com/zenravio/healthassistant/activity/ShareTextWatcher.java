/*
 * Shows how much of the 140-wide limit remains as the share text changes, in white while within
 * the limit and in red once over it.
 */
package com.zenravio.healthassistant.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.zenravio.commons.utils.TextWidthUtil;

/**
 * listener of the text change in the content edit
 */
final class ShareTextWatcher implements TextWatcher {
    final ShareActivity shareActivity;

    ShareTextWatcher(ShareActivity activity) {
        shareActivity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Width is measured the same way as in ShareSubmitListener, so the counter agrees with the
        // submit check.
        int width = TextWidthUtil.getDisplayWidth(editable.toString());
        if (width <= 140) {
            shareActivity.sizeText.setTextColor(Color.WHITE);
            // For example, width 140 gives "   0" in white, and width 150 gives "   -10" in red
            // through the else branch; the leading spaces pad the label.
            shareActivity.sizeText.setText("   " + (140 - width));
        } else {
            shareActivity.sizeText.setTextColor(Color.RED);
            shareActivity.sizeText.setText("   " + String.valueOf(140 - width));
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
