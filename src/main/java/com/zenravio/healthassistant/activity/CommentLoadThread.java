/*
 * Worker thread that fetches comments for the activity's statusId with the saved access token and
 * hands the result to loadHandler.
 */
package com.zenravio.healthassistant.activity;

import android.os.Message;

import com.zenravio.healthassistant.app.SessionPrefs;
import com.social.weibo.WeiboClient;

/**
 * 加载评论信息
 */
final class CommentLoadThread extends Thread {
    final CommentActivity activity;

    public final void run() {
        try {
            activity.hotList = WeiboClient.getComments(
                    SessionPrefs.loadAccessToken(activity),
                    activity.statusId, "10",null,null);
            
        } catch (Exception exception) {
            exception.printStackTrace();
            activity.hotList = null;
        }
        // The message is sent after success and failure alike, so hotList is null when the fetch
        // threw.
        Message message = activity.loadHandler.obtainMessage();
        activity.loadHandler.sendMessage(message);
    }

    CommentLoadThread(CommentActivity commentactivity) {
        super();
        activity = commentactivity;
    }
}
