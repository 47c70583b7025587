/*
 * Static readers and writers for the healthassistant SharedPreferences file. The file holds the
 * Weibo token and expiry, login times, Renren session values, push settings and the home refresh
 * time. Each call opens the file in private mode (0) and reads or writes one or two keys with a
 * default.
 */
package com.zenravio.healthassistant.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.b.weibo.AccessToken;

/**
 * 描述：读写用户配置信息记录
 * 
 */
public final class SessionPrefs {
	/**
	 * Builds an AccessToken from access_token and returns null when that key is absent or empty. A
	 * missing or "0" expires_in leaves the expiry unset.
	 */
	public static AccessToken loadAccessToken(Context context) {
		AccessToken accessToken = null;
		SharedPreferences settings = context.getSharedPreferences(
				"healthassistant", 0);
		String token = settings.getString("access_token", null);
		if (token == null || token.equals("")) {
			return null;
		} else {
			accessToken = new AccessToken(token, "YOUR_WEIBO_APP_KEY");
			String sExpiresIn = settings.getString("expires_in", null);
			if (sExpiresIn == null || sExpiresIn.equals("0")) {
				return accessToken;
			} else {
				// expires_in is read as seconds and the expiry is set from the current time, so
				// "3600" gives now plus 3,600,000 ms. A non-numeric value makes Integer.parseInt
				// throw to the caller.
				long expiresIn = Integer.parseInt(sExpiresIn) * 1000L;
				accessToken.setExpiresAt(System.currentTimeMillis()
						+ expiresIn);
				return accessToken;
			}
		}
	}

	/**
	 * Returns defValue when home_last_refresh_time has never been saved.
	 */
	public static String getHomeRefreshTime(Context content, String defValue) {
		SharedPreferences settings = content.getSharedPreferences(
				"healthassistant", 0);
		String refreshTime = settings.getString("home_last_refresh_time",
				defValue);
		return refreshTime;
	}

	public static boolean savePushTime(Context content, long time) {
		SharedPreferences settings = content.getSharedPreferences(
				"healthassistant", 0);
		return settings.edit().putLong("push_time", time).commit();
	}

	/**
	 * Compares seconds elapsed since login_time with expires_in. With a login at 1000 s, expiry
	 * "600" and now at 1700 s, 700 >= 600, so the login counts as expired. Missing keys give 0 and
	 * 0, which always reads as expired.
	 */
	public static boolean isLoginExpired(Context content) {
		SharedPreferences settings = content.getSharedPreferences(
				"healthassistant", 0);
		long loginTime = settings.getLong("login_time", 0);
		Long longExpiresIn = Long
				.valueOf(settings.getString("expires_in", "0"));
		long expiresIn = longExpiresIn.longValue();
		long current = System.currentTimeMillis();
		return current / 1000 - loginTime >= expiresIn;
	}

	public static String getSinaUserName(Context content) {
		SharedPreferences settings = content.getSharedPreferences(
				"healthassistant", 0);
		String sinaUserName = settings.getString("sina_user_name", null);
		return sinaUserName;
	}

	/**
	 * Empty and missing tokens both come back as null, so callers need only a null check.
	 */
	public static String getRenrenAccessToken(Context content) {
		SharedPreferences settings = content.getSharedPreferences(
				"healthassistant", 0);
		String token = settings.getString("renren_access_token", null);
		if (token == null || token.equals("")) {
			return null;
		} else {
			return token;
		}
	}

	/**
	 * Same seconds-based check as isLoginExpired, applied to the renren_login_time and
	 * renren_expires_in keys.
	 */
	public static boolean isRenrenLoginExpired(Context content) {
		SharedPreferences settings = content.getSharedPreferences(
				"healthassistant", 0);
		long loginTime = settings.getLong("renren_login_time", 0);
		Long longExpiresIn = Long.valueOf(settings.getString(
				"renren_expires_in", "0"));
		long expiresIn = longExpiresIn.longValue();
		long current = System.currentTimeMillis();
		return current / 1000 - loginTime >= expiresIn;
	}

	public static String getRenrenUserName(Context content) {
		SharedPreferences settings = content.getSharedPreferences(
				"healthassistant", 0);
		String renrenUserName = settings.getString("renren_user_name", null);
		return renrenUserName;
	}

	/**
	 * Push counts as on when the setting has never been saved.
	 */
	public static boolean isPushOn(Context content) {
		SharedPreferences settings = content.getSharedPreferences(
				"healthassistant", 0);
		boolean push = settings.getBoolean("is_push_on", true);
		return push;
	}

	/**
	 * Returns 2 when no push time has been saved.
	 */
	public static long getPushTime(Context content) {
		SharedPreferences settings = content.getSharedPreferences(
				"healthassistant", 0);
		return settings.getLong("push_time", 2);
	}

}
