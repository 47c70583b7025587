/*
 * Handles each further page of comments. It hides the footer, appends pendingList to commentList
 * and refreshes the adapter built by the first load, then always calls finishLoadMore.
 */
package com.zenravio.healthassistant.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.b.weibo.Status;

final class CommentMoreHandler extends Handler {
	final CommentActivity activity;

	CommentMoreHandler(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		activity.footerContainer.setVisibility(View.GONE);
		// A null pendingList changes nothing. An empty one ends paging, and a page under 10 items
		// also sets hasMore false.
		if (activity.pendingList != null)
			if (activity.pendingList.size() > 0) {
				if (activity.pendingList.size() < 10) {
					activity.hasMore = false;
				} else {
					activity.hasMore = true;
				}
				activity.lastCommentId = ((Status) activity.pendingList
						.get(-1 + activity.pendingList.size())).getIdStr();
				activity.commentList.addAll(activity.pendingList);
				activity.commentAdapter.notifyDataSetChanged();
			} else {
				activity.hasMore = false;
			}
		CommentActivity.finishLoadMore(activity);
	}
}
