package com.zenravio.healthassistant.app;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.b.weibo.Status;
import com.b.weibo.StatusParser;
import com.zenravio.commons.model.ImageItem;
import com.zenravio.commons.update.UpdateInfo;
import com.zenravio.commons.utils.HttpUtil;

/**
 * 描述：解析应用服务器的返回数据。The members that take a URL fetch it first.
 */
public final class ResponseParser {

	/**
	 * The items of an items or favorites body, or null on a null body, bad JSON or a code other
	 * than 1000.
	 */
	public static ArrayList<Status> parseItems(String body) {
		if (body == null) {
			return null;
		}
		try {
			JSONObject json = new JSONObject(body);
			if (json.getInt("code") != 1000) {
				return null;
			}
			ArrayList<Status> items = StatusParser.parseStatuses(body, "statuses");
			if (items == null) {
				return null;
			}
			// StatusParser leaves these empty; they come from the same array.
			JSONArray array = json.getJSONArray("statuses");
			for (int i = 0; i < items.size(); i++) {
				JSONObject object = array.getJSONObject(i);
				Status status = items.get(i);
				status.setAnnotations(object.has("annotations") ? object.getString("annotations") : null);
				status.setExtraType(object.optInt("width"));
				status.setStatusType(object.optInt("height"));
				status.setExtraTitle(object.has("extra_title") ? object.getString("extra_title") : null);
			}
			return items;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The code of a {"code":N} body, or 0 on any failure.
	 */
	public static int parseCode(String body) {
		try {
			return new JSONObject(body).getInt("code");
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Fetches the URL and returns its code, or 0 on any failure. Never throws.
	 */
	public static int parseResultCode(String url) {
		try {
			return parseCode(HttpUtil.httpGet(url));
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * Fetches the URL and returns its banners as ImageItem, or null.
	 */
	public static ArrayList<ImageItem> parseImageList(String url) {
		try {
			JSONObject json = new JSONObject(HttpUtil.httpGet(url));
			if (json.getInt("code") != 1000) {
				return null;
			}
			JSONArray array = json.getJSONArray("banners");
			ArrayList<ImageItem> list = new ArrayList<ImageItem>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				list.add(new ImageItem(object.getString("image_url"), object.getString("link_url")));
			}
			return list;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Fetches the URL and returns the release it names, or null.
	 */
	public static UpdateInfo parseVersionInfo(String url) {
		try {
			JSONObject json = new JSONObject(HttpUtil.httpGet(url));
			if (json.getInt("code") != 1000) {
				return null;
			}
			UpdateInfo info = new UpdateInfo();
			info.setVersionCode(json.getInt("version_code"));
			info.setVersionName(json.getString("version_name"));
			info.setMode(json.getInt("mode"));
			info.setDownloadUrl(json.getString("download_url"));
			info.setContent(json.getString("content"));
			return info;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
