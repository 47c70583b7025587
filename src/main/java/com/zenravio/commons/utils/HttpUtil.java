/*
 * Fetches a URL with a GET through HttpURLConnection and returns the body read as UTF-8 lines, or
 * null when the URL is empty or the request fails inside the try. A malformed URL or failing
 * openConnection reaches the caller as IOException.
 */
package com.zenravio.commons.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 与HTTP请求相关的工具类
 */
public final class HttpUtil {

    public static String httpGet(String apiUrl) throws IOException {
        String content = null;
        if (apiUrl == null || apiUrl.equals("")) return content;
        HttpURLConnection urlConnection = (HttpURLConnection) new URL(apiUrl).openConnection();
        try {
            // Ten-second limits on connecting and on each wait for data.
            urlConnection.setConnectTimeout(10 * 1000);
            urlConnection.setReadTimeout(10 * 1000);
            urlConnection.setInstanceFollowRedirects(true);
            // getInputStream throws for HTTP error statuses such as 404, so those end in the catch
            // and return null.
            content = readStream(urlConnection.getInputStream());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            urlConnection.disconnect();
        }
        return content;

    }

    private static String readStream(InputStream inStream) {
        String result = null;
        if (inStream == null) {
            return result;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(inStream, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        StringBuffer buffer = new StringBuffer();
        String line = "";
        try {
            while ((line = reader.readLine()) != null) {
                // readLine strips \r and \n, so "a\r\nb" comes back as "a\nb\n" with a trailing
                // newline.
                buffer.append(line + "\n");
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                inStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // If reading fails partway, the lines read so far are still returned.
        result = buffer.toString();
        return result;

    }

}
