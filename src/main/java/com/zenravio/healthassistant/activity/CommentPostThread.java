/*
 * Posts the text in inputField as a comment on statusId with the stored access token and records
 * the outcome in isSending. It then signals sendHandler so the result is shown on the handler's
 * thread.
 */
package com.zenravio.healthassistant.activity;

import android.os.Message;

import com.zenravio.healthassistant.app.SessionPrefs;
import com.social.weibo.WeiboClient;

final class CommentPostThread extends Thread {
	final CommentActivity activity;

	CommentPostThread(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		String s = activity.inputField.getText().toString();

		try {
			activity.isSending = WeiboClient.postComment(
					SessionPrefs.loadAccessToken(activity),
					activity.statusId, s);
		} catch (Exception exception) {
			// Any exception counts as a failed post, so the handler shows the failure toast.
			exception.printStackTrace();
			activity.isSending = false;
		}
		Message message = activity.sendHandler.obtainMessage();
		activity.sendHandler.sendMessage(message);
	}
}
