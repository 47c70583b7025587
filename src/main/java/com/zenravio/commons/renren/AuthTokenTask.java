/*
 * Runs once the web view has caught a token: in the background it asks the API for the user's
 * profile, reads user_name from the JSON reply and saves token, expiry, login time and name in
 * private shared preferences; then on the UI thread it opens the activity's callbackUri and
 * finishes that activity.
 */
package com.zenravio.commons.renren;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import org.json.JSONObject;

/**
 * 获取用户信息并保存token
 */
final class AuthTokenTask extends AsyncTask<Void, Integer, Void> {
	final RenrenAuthActivity activity;

	AuthTokenTask(RenrenAuthActivity activity) {
		this.activity = activity;
	}

	/**
	 * 获取用户信息并保存token
	 */
	private Void fetchAndSaveUser() {
		try {
			RenrenApiClient apiClient = new RenrenApiClient();
			String userInfo = apiClient.getUserInfo(activity.accessToken);
			RenrenLog.logErrorWithTag(RenrenAuthActivity.TAG, userInfo);
			// A reply that is not JSON or lacks user_name throws here, is caught below, and
			// nothing is stored.
			JSONObject accountObject = new JSONObject(userInfo);
			String userName = accountObject.getString("user_name");
			if (userName != null) {
				storeAccessInfo(activity, activity.accessToken,
						activity.expiresIn, userName);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 保存Token
	 */
	private void storeAccessInfo(Context ctx, String sina_access_info,
			String sina_expiresIn, String userName) {
		SharedPreferences storedData = ctx.getSharedPreferences(
				"healthassistant", 0);
		storedData.edit().putString("renren_access_token", sina_access_info)
				.commit();
		storedData.edit().putString("renren_expires_in", sina_expiresIn)
				.commit();
		// Stored in seconds, not milliseconds.
		storedData.edit()
				.putLong("renren_login_time", System.currentTimeMillis() / 1000)
				.commit();
		storedData.edit().putString("renren_user_name", userName)
				.commit();
	}

	@Override
	protected Void doInBackground(Void... params) {
		return fetchAndSaveUser();
	}

	@Override
	protected void onPostExecute(Void result) {
		// Runs whether or not saving succeeded.
		Intent intent = new Intent();
		intent.setData(activity.callbackUri);
		activity.startActivity(intent);
		activity.finish();
	}
}
