/*
 * Posts the share text and cached image to Weibo in the background. onPreExecute marks the
 * activity as sharing and shows the dialog, then doInBackground calls publish. onPostExecute
 * clears the flag, closes the dialog and reports the result. The outcome passes through the
 * activity's finished field, not the task's return value.
 */
package com.zenravio.healthassistant.activity;

import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.zenravio.healthassistant.R;
import com.zenravio.healthassistant.app.SessionPrefs;
import com.social.weibo.WeiboClient;

/**
 * background thread to upload the share image and content
 */
final class ShareUploadTask extends AsyncTask {
    final ShareActivity shareActivity;

    private ShareUploadTask(ShareActivity activity) {
        shareActivity = activity;
    }

    /**
     * The byte parameter is unused and only distinguishes this constructor from the private one.
     */
    ShareUploadTask(ShareActivity activity, byte b) {
        this(activity);
    }

    private Void publish() {
        try {
            String status = shareActivity.contentEdit.getText().toString();
            // The image file is read from the JianKang/cache folder on external storage, named by
            // the hashCode of the image URL. A URL ending in gif is flagged as such.
            shareActivity.finished = WeiboClient.shareStatus(
                    SessionPrefs.loadAccessToken(shareActivity),
                    status, Environment.getExternalStorageDirectory() + "/JianKang/cache/" + shareActivity.shareImageUrl.hashCode(),
                    shareActivity.shareImageUrl.endsWith("gif"));
        } catch (Exception e) {
            // Any exception counts as a failed share.
            shareActivity.finished = false;
        }
        return null;
    }

	@Override
	protected final Object doInBackground(Object... params) {
        return publish();
	}

    @Override
    protected final void onPostExecute(Object result) {
        shareActivity.sharing = false;
        shareActivity.shareDialog.dismiss();
        if (shareActivity.finished) {
            Toast.makeText(shareActivity, shareActivity.getResources().getString(R.string.toast_message_share_successful), 2000).show();
            // The share is recorded on the server only when the activity has an account. The
            // report runs in its own thread so finish() is not delayed.
            if (shareActivity.account != null) {
                new ShareRecordThread(this).start();
            }
            shareActivity.finish();
        } else {
            Toast.makeText(shareActivity, shareActivity.getResources().getString(R.string.toast_message_share_failed), 2000).show();
        }
    }

    @Override
    protected final void onPreExecute() {
        shareActivity.sharing = true;
        shareActivity.shareDialog.show();
    }
}
