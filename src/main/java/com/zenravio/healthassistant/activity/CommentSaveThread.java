/*
 * Records a posted comment. It builds the comment-record URL from the activity's account and mid
 * and hands it to ResponseParser.parseResultCode; the returned code is discarded.
 */
package com.zenravio.healthassistant.activity;

import com.zenravio.healthassistant.app.ResponseParser;
import com.zenravio.healthassistant.app.UrlBuilder;

final class CommentSaveThread extends Thread {
	final CommentPostHandler owner;

	CommentSaveThread(CommentPostHandler commentposthandler) {
		owner = commentposthandler;
	}

	@Override
	public final void run() {
		String s = UrlBuilder.buildCommentRecordUrl(owner.activity.account,
				owner.activity.mid);
		ResponseParser.parseResultCode(s);
	}
}
