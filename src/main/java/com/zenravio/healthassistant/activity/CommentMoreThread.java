package com.zenravio.healthassistant.activity;

import android.os.Message;

import com.zenravio.healthassistant.app.SessionPrefs;
import com.social.weibo.WeiboClient;

final class CommentMoreThread extends Thread {
    final CommentActivity activity;

    public final void run() {
        try {
            // The last argument is lastCommentId parsed as a long, minus one; for example, "500"
            // becomes "499". A non-numeric lastCommentId throws inside the try and leaves pendingList
            // null.
            activity.pendingList = WeiboClient.getComments(
                    SessionPrefs.loadAccessToken(activity),
                    activity.statusId, "10","1",
                    String.valueOf(Long.valueOf(activity.lastCommentId) - 1));
        } catch (Exception exception) {
            exception.printStackTrace();
            activity.pendingList = null;
        }
        // The message is always sent, whether or not the request succeeded.
        Message message = activity.moreHandler.obtainMessage();
        activity.moreHandler.sendMessage(message);
    }

    CommentMoreThread(CommentActivity commentactivity) {
        super();
        activity = commentactivity;
    }
}
