/*
 * Builds the request URLs for the app's server and for the Weibo and Renren sign-in pages. Every
 * server URL goes through url, which joins AppConstants.serverUrl, the path and the signature from
 * sign, so each request carries the account fields and a fresh timestamp. Callers' extra
 * parameters are appended after it with &. The two sign-in URLs use no account and are built only
 * from AppConstants values.
 */
package com.zenravio.healthassistant.app;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.NoSuchAlgorithmException;

import android.text.TextUtils;

import com.zenravio.commons.account.Account;
import com.zenravio.commons.utils.DateUtil;
import com.zenravio.commons.utils.HttpUtil;
import com.zenravio.commons.utils.Md5Util;

/**
 * 描述：应用服务器及授权页面的请求地址。The list getters and postFeedback send the request and
 * return the body; the build methods only build the URL and never throw.
 */
public final class UrlBuilder {

	/**
	 * The account signature: uid, ts and sign = md5(uid + key + ts). A null account or field
	 * counts as empty.
	 */
	private static String sign(Account account) {
		String uid = account == null || account.getUid() == null ? "" : account.getUid();
		String key = account == null || account.getKey() == null ? "" : account.getKey();
		// The timestamp is read once and used both in the digest input and in the ts parameter, so
		// the two match; for example uid u1, key k and ts T give sign = md5("u1kT").
		String ts = DateUtil.getCurrentTimestamp();
		String sign = "";
		try {
			sign = Md5Util.md5(uid + key + ts);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return "uid=" + uid + "&ts=" + ts + "&sign=" + sign;
	}

	private static String url(String path, Account account) {
		// With serverUrl ending in a slash, as the tests set it (base + "/app/"), path "items"
		// gives base/app/items?uid=…&ts=…&sign=…, to which each caller appends its own parameters
		// with &.
		return AppConstants.serverUrl + path + "?" + sign(account);
	}

	private static String encode(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return s;
		}
	}

	public static String getHomeList(Account account, String maxKey, String count) throws IOException {
		// since_id is fixed at 0 and max_id carries maxKey; getNewerList mirrors this with max_id
		// fixed at 0 and since_id carrying sinceKey.
		return HttpUtil.httpGet(url("items", account) + "&since_id=0&max_id=" + maxKey + "&count=" + count);
	}

	public static String getNewerList(Account account, String sinceKey, String count) throws IOException {
		return HttpUtil.httpGet(url("items", account) + "&since_id=" + sinceKey + "&max_id=0&count=" + count);
	}

	public static String getOlderList(Account account, String maxKey, String count) throws IOException {
		// Delegates unchanged, so an older page and a home page are the same request.
		return getHomeList(account, maxKey, count);
	}

	public static String getFavorites(Account account, String maxKey, String sinceKey, String count)
			throws IOException {
		return HttpUtil.httpGet(url("favorites", account) + "&max_id=" + maxKey + "&since_id=" + sinceKey
				+ "&count=" + count);
	}

	/**
	 * The text comes URL-encoded from the caller and is not encoded again.
	 */
	public static String postFeedback(Account account, String text) throws IOException {
		return HttpUtil.httpGet(url("feedback", account) + "&content=" + text);
	}

	public static String buildAddFavoriteUrl(Account account, String annotations) {
		// Only builds the URL; FavAddSyncThread hands it to ResponseParser.parseResultCode on its
		// own thread.
		return url("favorites/add", account) + "&mid=" + annotations;
	}

	public static String buildDeleteFavoriteUrl(Account account, String annotations) {
		return url("favorites/delete", account) + "&mid=" + annotations;
	}

	public static String buildShareRecordUrl(Account account, String annotations, String type) {
		// type is appended as given; FavoriteListShareThread passes "2".
		return url("share", account) + "&mid=" + annotations + "&type=" + type;
	}

	public static String buildCommentRecordUrl(Account account, String annotations) {
		return url("comment", account) + "&mid=" + annotations;
	}

	public static String buildBannersUrl(Account account) {
		return url("banners", account);
	}

	public static String buildVersionUrl(Account account, String versionCode) {
		return url("version", account) + "&version_code=" + versionCode;
	}

	public static String getWeiboAuthUrl() {
		// redirect_uri is URL-encoded so its ':' and '/' become %3A and %2F and stay inside one
		// parameter value.
		return AppConstants.weiboAuthorizeUrl + "?client_id=" + AppConstants.weiboAppKey
				+ "&response_type=token&redirect_uri=" + encode("https://api.weibo.com/oauth2/default.html")
				+ "&display=mobile";
	}

	public static String getRenrenAuthUrl() {
		// The permissions are joined with spaces before encoding, so URLEncoder turns each space
		// into '+'.
		return AppConstants.renrenAuthorizeUrl + "?client_id=" + AppConstants.apiKey
				+ "&response_type=token&redirect_uri=" + encode("http://login.renren.com/mlogin/auth/ok.html")
				+ "&scope=" + encode(TextUtils.join(" ", AppConstants.permissions)) + "&display=touch";
	}
}
