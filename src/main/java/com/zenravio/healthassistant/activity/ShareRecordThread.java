/*
 * Reports a completed share to the server off the main thread. It builds the record URL from the
 * activity's account and mid with the fixed value "1" and requests it through ResponseParser,
 * ignoring the result.
 */
package com.zenravio.healthassistant.activity;

import com.zenravio.healthassistant.app.ResponseParser;
import com.zenravio.healthassistant.app.UrlBuilder;

/**
 * background thread to report the finished share
 */
final class ShareRecordThread extends Thread {
    final ShareUploadTask shareTask;

    ShareRecordThread(ShareUploadTask task) {
        shareTask = task;
    }

    @Override
    public final void run() {
        String url = UrlBuilder.buildShareRecordUrl(
                shareTask.shareActivity.account,
                shareTask.shareActivity.mid,
                "1");
        ResponseParser.parseResultCode(url);
    }
}
