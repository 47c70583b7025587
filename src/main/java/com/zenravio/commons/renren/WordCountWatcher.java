/*
 * Text watcher for the share caption that recomputes the counter after every edit; the before and
 * during hooks do nothing.
 */
package com.zenravio.commons.renren;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.zenravio.commons.utils.TextWidthUtil;

/**
 * Shows the remaining display width out of 200, white, or red once past the limit.
 */
final class WordCountWatcher implements TextWatcher {
	final RenrenShareActivity activity;

	WordCountWatcher(RenrenShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		int width = TextWidthUtil.getDisplayWidth(editable.toString());
		// At exactly 200 the counter shows 0 in white; at 203 the branch below shows -3 in red.
		if (width <= 200) {
			activity.wordCountText.setTextColor(Color.WHITE);
			activity.wordCountText.setText("   " + (200 - width));
		} else {
			activity.wordCountText.setTextColor(Color.RED);
			// The negative remainder prints with its minus sign, and the three leading spaces pad
			// both branches alike.
			activity.wordCountText.setText("   " + String.valueOf(200 - width));
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
