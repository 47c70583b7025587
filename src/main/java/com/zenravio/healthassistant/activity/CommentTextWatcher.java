/*
 * Updates the send button's label with how many of 140 width units remain after each edit, turning
 * it red once the text goes over.
 */
package com.zenravio.healthassistant.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.zenravio.commons.utils.TextWidthUtil;

final class CommentTextWatcher implements TextWatcher {
    final CommentActivity activity;

    CommentTextWatcher(CommentActivity commentactivity) {
        activity = commentactivity;
    }

    public final void afterTextChanged(Editable editable) {
        int sizeInt = TextWidthUtil.getDisplayWidth(editable.toString());
        // Example: width 100 gives "   40" in white, width 150 gives "   -10" in red, and exactly
        // 140 still counts as within the limit.
        if(sizeInt<=140){
        	activity.sendButton.setTextColor(Color.WHITE);
        	activity.sendButton.setText("   "+(140 - sizeInt));
        	
        	
        }else{
        	activity.sendButton.setTextColor(Color.RED);
        	activity.sendButton.setText("   "+String.valueOf(140 - sizeInt));
        }
    }

    public final void beforeTextChanged(CharSequence charsequence, int i, int j,
            int k) {}

    public final void onTextChanged(CharSequence charsequence, int i, int j,
            int k) {}


}
