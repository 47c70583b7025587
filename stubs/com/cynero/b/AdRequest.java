// Stand-in for the missing part of the cynero ad SDK: a request for pages of the ad list.
package com.cynero.b;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cynero.a.AdInfo;
import com.cynero.common.Constants;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class AdRequest {
    public String adCode;
    public String adSlot;
    public int requestCount;
    public boolean loading;
    public int style;

    public void a(String code) {
        this.adCode = code;
    }

    /** Fetches page max(1, requestCount) on a background thread and answers on the main looper. */
    public void load(Context context, final AdLoadCallback callback) {
        final String url = Constants.AD_SERVER_URL + "list?code=" + encode(adCode) + "&slot=" + encode(adSlot)
                + "&style=" + style + "&page=" + Math.max(1, requestCount);
        new Thread() {
            @Override
            public void run() {
                int status = 0;
                List<AdInfo> ads = new ArrayList<AdInfo>();
                try {
                    JSONObject answer = new JSONObject(get(url));
                    JSONArray array = answer.getJSONArray("ads");
                    for (int i = 0; i < array.length(); i++) {
                        ads.add(parse(array.getJSONObject(i)));
                    }
                    status = answer.getInt("status");
                } catch (Exception e) {
                    ads.clear();
                }
                final int finalStatus = status;
                final List<AdInfo> finalAds = ads;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        loading = false;
                        callback.onPageLoaded(finalStatus, finalAds);
                    }
                });
            }
        }.start();
    }

    private static AdInfo parse(JSONObject o) {
        AdInfo ad = new AdInfo();
        ad.id = o.optLong("id");
        ad.type = o.optInt("type");
        ad.name = o.optString("name");
        ad.title = o.optString("title");
        ad.developer = o.optString("developer");
        ad.description = o.optString("description");
        ad.iconUrl = o.optString("icon_url");
        ad.packageName = o.optString("package_name");
        ad.scheme = o.optString("scheme");
        ad.customText = o.optString("custom_text");
        ad.sizeBytes = o.optLong("size");
        ad.actionType = o.optInt("action_type");
        ad.opened = o.optBoolean("opened");
        ad.url = o.optString("url");
        return ad;
    }

    public static String encode(String value) {
        try {
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    private static String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
