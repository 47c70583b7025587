/*
 * Checks the input's display width from TextWidthUtil before posting. A width of zero shows a
 * prompt toast, more than 140 shows a length-limit toast, and anything else goes to
 * CommentActivity.sendComment.
 */
package com.zenravio.healthassistant.activity;

import android.view.View;
import android.widget.Toast;

import com.zenravio.commons.utils.TextWidthUtil;

final class CommentSubmitListener implements android.view.View.OnClickListener {
	final CommentActivity activity;

	CommentSubmitListener(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (TextWidthUtil.getDisplayWidth(activity.inputField.getText()
				.toString()) == 0) {
			Toast.makeText(activity, "说点什么吧 :)", 2000).show();
		} else if (TextWidthUtil.getDisplayWidth(activity.inputField.getText()
				.toString()) > 140) {
			Toast.makeText(activity, "超过字数限制了", 2000).show();
		} else {
			CommentActivity.sendComment(activity);
		}
	}
}
