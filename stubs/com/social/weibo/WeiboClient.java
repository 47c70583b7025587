/*
 * Sends Weibo API v2 requests over HttpURLConnection in place of the SDK client. Each public call
 * builds its URL or form with UTF-8 URL encoding, gets a connection with ten-second timeouts from
 * open, and passes it to read, which gives the body only on status 200 and disconnects in every
 * case. The two posts count as done only when that body parses as JSON without an error_code key.
 * The two reads give null when read returns no body.
 */
package com.social.weibo;

import com.b.weibo.AccessToken;
import com.b.weibo.AuthHeaderProvider;
import com.b.weibo.StatusParser;
import com.zenravio.healthassistant.app.AppConstants;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Stand-in for the Weibo API v2 client SDK: user name, status upload, comment list and comment
 * post against AppConstants.weiboApiUrl. Every call sends "Authorization: OAuth2 token" and the
 * access_token parameter.
 */
public final class WeiboClient {
    private static final String BOUNDARY = "----WeiboClientBoundary7d93b2";

    /**
     * users/show.json: the screen_name (or name), null on any failure.
     */
    public static String fetchUserName(AccessToken token, String uid) {
        try {
            String body = read(open("GET", "users/show.json?uid=" + encode(uid)
                    + "&access_token=" + encode(token.getAccessToken()), token));
            if (body == null) {
                return null;
            }
            JSONObject json = new JSONObject(body);
            return json.has("screen_name") ? json.getString("screen_name") : json.getString("name");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * statuses/upload.json, multipart with status and pic. True on 200 with no error_code.
     */
    public static boolean shareStatus(AccessToken token, String status, String picPath, boolean isGif)
            throws Exception {
        String accessToken = token.getAccessToken();
        byte[] pic = readFile(new File(picPath));
        HttpURLConnection connection = open("POST", "statuses/upload.json", token);
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
        OutputStream out = connection.getOutputStream();
        out.write(textPart("access_token", accessToken));
        out.write(textPart("status", status));
        out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"pic\"; filename=\""
                + new File(picPath).getName() + "\"\r\nContent-Type: " + (isGif ? "image/gif" : "image/jpeg")
                + "\r\n\r\n").getBytes("UTF-8"));
        out.write(pic);
        out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
        out.close();
        return succeeded(read(connection));
    }

    /**
     * comments/show.json: the comments as Status objects, or null when the request fails.
     */
    public static ArrayList getComments(AccessToken token, String id, String count, String page, String maxId)
            throws IOException {
        String path = "comments/show.json?access_token=" + encode(token.getAccessToken()) + "&id=" + encode(id)
                + "&count=" + encode(count);
        if (page != null) {
            path += "&page=" + encode(page);
        }
        if (maxId != null) {
            path += "&max_id=" + encode(maxId);
        }
        String body = read(open("GET", path, token));
        return body == null ? null : StatusParser.parseStatuses(body, "comments");
    }

    /**
     * comments/create.json, a form post. True on 200 with no error_code.
     */
    public static boolean postComment(AccessToken token, String id, String comment) throws Exception {
        String form = "access_token=" + encode(token.getAccessToken()) + "&id=" + encode(id) + "&comment="
                + encode(comment);
        HttpURLConnection connection = open("POST", "comments/create.json", token);
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        OutputStream out = connection.getOutputStream();
        out.write(form.getBytes("UTF-8"));
        out.close();
        return succeeded(read(connection));
    }

    private static HttpURLConnection open(String method, String path, AccessToken token) throws IOException {
        String url = AppConstants.weiboApiUrl + path;
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        connection.setConnectTimeout(10 * 1000);
        connection.setReadTimeout(10 * 1000);
        connection.setRequestProperty("Authorization",
                new AuthHeaderProvider().buildAuthorization(method, url, null, token));
        return connection;
    }

    /**
     * The UTF-8 body of a 200 answer, or null for any other status.
     */
    private static String read(HttpURLConnection connection) throws IOException {
        try {
            if (connection.getResponseCode() != 200) {
                return null;
            }
            return new String(readStream(connection.getInputStream()), "UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    private static boolean succeeded(String body) throws Exception {
        return body != null && !new JSONObject(body).has("error_code");
    }

    private static byte[] textPart(String name, String value) throws IOException {
        return ("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + name + "\"\r\n\r\n" + value
                + "\r\n").getBytes("UTF-8");
    }

    private static byte[] readFile(File file) throws IOException {
        return readStream(new FileInputStream(file));
    }

    private static byte[] readStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }

    private static String encode(String value) throws IOException {
        return URLEncoder.encode(value, "UTF-8");
    }
}
