/*
 * Handles the first page of comments. It hides the loading view and picks one of three states from
 * hotList. A null list shows a network-timeout toast, and an empty list shows the empty view. A
 * non-empty list is appended to commentList and bound to a new ItemListAdapter, which replaces any
 * earlier adapter on listView.
 */
package com.zenravio.healthassistant.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zenravio.healthassistant.R;
import com.zenravio.healthassistant.exchange.ItemListAdapter;
import com.b.weibo.Status;

final class CommentLoadHandler extends Handler {
	final CommentActivity activity;

	CommentLoadHandler(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		activity.loadingView.setVisibility(View.GONE);
		if (activity.hotList == null) {
			Toast.makeText(
					activity,
					activity.getResources().getString(
							R.string.network_timeout2), 2000).show();
		} else if (activity.hotList.size() > 0) {
			// A page with fewer than 10 items is taken as the last one, so hasMore turns false; 10
			// or more leaves paging on.
			if (activity.hotList.size() < 10) {
				activity.hasMore = false;
			} else {
				activity.hasMore = true;
			}
			// Keeps the id of the last loaded item in lastCommentId. CommentMoreHandler updates it the
			// same way after each further page.
			activity.lastCommentId = ((Status) activity.hotList
					.get(-1 + activity.hotList.size())).getIdStr();
			activity.commentList.addAll(activity.hotList);
			activity.commentAdapter = new ItemListAdapter(
					activity, activity.listView, activity.commentList);
			activity.listView.setAdapter(activity.commentAdapter);
			activity.listView.setVisibility(View.VISIBLE);
			activity.footerContainer.setVisibility(View.GONE);
			activity.emptyView.setVisibility(View.GONE);
		} else {
			activity.hasMore = false;
			activity.emptyView.setVisibility(View.VISIBLE);
		}
	}
}
