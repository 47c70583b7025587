package com.zenravio.commons.renren;

import android.os.AsyncTask;
import android.widget.Toast;

import com.zenravio.commons.utils.FileCache;
import com.zenravio.healthassistant.R;
import com.zenravio.healthassistant.app.SessionPrefs;

/**
 * Uploads the cached preview image with the typed caption. Only an exception counts as a failed
 * share.
 */
final class ShareTask extends AsyncTask<Void, Void, Boolean> {
	final RenrenShareActivity activity;

	ShareTask(RenrenShareActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		activity.sending = true;
		activity.progressDialog.show();
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		try {
			// The file is the one the image loader cached for imageUrl.
			new RenrenApiClient().uploadPhoto(SessionPrefs.getRenrenAccessToken(activity),
					FileCache.getCachePath(activity) + "/" + FileCache.hashName(activity.imageUrl),
					activity.imageUrl, activity.contentEdit.getText().toString());
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean result) {
		activity.sending = false;
		activity.progressDialog.dismiss();
		if (result.booleanValue()) {
			Toast.makeText(activity, activity.getResources().getString(R.string.toast_message_share_successful), 2000).show();
			activity.finish();
		} else {
			Toast.makeText(activity, activity.getResources().getString(R.string.toast_message_share_failed), 2000).show();
		}
	}
}
