/*
 * Ends the Renren session in the background and, on success, resets the saved login.
 * doInBackground calls clearSession, which logs out through RenrenApiClient and clears the WebView
 * cookie store. onPostExecute then blanks the stored user name, token and expiry, zeroes the login
 * time, and returns the account screen's name label and button to their logged-out look.
 */
package com.zenravio.healthassistant.activity;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Toast;

import com.zenravio.commons.renren.RenrenApiClient;
import com.zenravio.healthassistant.R;

/**
 * 描述：结束人人网Session
 * 
 */
public final class LogoutTask extends AsyncTask {
	final AccountActivity account;

	public LogoutTask(AccountActivity activity) {
		account = activity;
	}

	private Boolean clearSession() {
		Boolean boolean1;
		// An exception from logout or cookie clearing returns false, and onPostExecute then
		// changes neither preferences nor the UI.
		try {
			(new RenrenApiClient()).logout();
			CookieSyncManager.createInstance(account);
			CookieManager cookiemanager = CookieManager.getInstance();
			if (cookiemanager.hasCookies()) {
				cookiemanager.removeSessionCookie();
				cookiemanager.removeAllCookie();
				cookiemanager.removeExpiredCookie();
			}
			boolean1 = true;
		} catch (Exception e) {
			boolean1 = false;
		}
		return boolean1;
	}

	@Override
	protected final Object doInBackground(Object aobj[]) {
		return clearSession();
	}

	@Override
	protected final void onPostExecute(Object obj) {
		if (((Boolean) obj).booleanValue()) {
			SharedPreferences sharedpreferences = account
					.getSharedPreferences("healthassistant", 0);
			// Writing null through SharedPreferences removes the key, so later reads get their
			// defaults. With the login time at 0 and the expiry defaulting to "0",
			// isRenrenLoginExpired returns true.
			sharedpreferences.edit().putString("renren_user_name", null)
					.commit();
			sharedpreferences.edit().putString("renren_access_token", null)
					.commit();
			sharedpreferences.edit().putString("renren_expires_in", null)
					.commit();
			sharedpreferences.edit().putLong("renren_login_time", 0L).commit();

			Toast.makeText(account, "注销成功", 2000).show();
			account.renrenNameView.setText("人人网");
			account.renrenButton.setText("登录");
			account.renrenButton.setTextColor(Color.parseColor(account
					.getResources().getString(R.color.green_text)));
			account.renrenButton.setBackgroundResource(R.drawable.btn_green);
		}
	}
}
