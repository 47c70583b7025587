package com.zenravio.healthassistant.activity;

import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.zenravio.healthassistant.R;

final class CommentPostHandler extends Handler {
	final CommentActivity activity;

	CommentPostHandler(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		// On success the input is cleared, comments are reloaded and the keyboard is hidden. The
		// feed copy runs only when account is set.
		activity.loadingDialog.dismiss();
		if (activity.isSending) {
			Toast.makeText(
					activity,
					activity.getResources().getString(R.string.comment_succ),
					2000).show();
			if (activity.account != null) {
				(new CommentSaveThread(this)).start();
			}
			activity.inputField.setText("");
			activity.loadComments();
			((InputMethodManager) activity
					.getSystemService("input_method"))
					.hideSoftInputFromWindow(activity.getCurrentFocus()
							.getWindowToken(), 2);
		} else {
			Toast.makeText(
					activity,
					activity.getResources().getString(R.string.comment_failed),
					2000).show();
		}
	}
}
