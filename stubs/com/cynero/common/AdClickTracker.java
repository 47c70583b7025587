// Stand-in for the missing part of the cynero ad SDK: records a click and starts the download.
package com.cynero.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.cynero.a.AdInfo;
import com.cynero.b.AdRequest;

import java.net.HttpURLConnection;
import java.net.URL;

public final class AdClickTracker {

    public AdClickTracker(Context context, AdInfo ad, int style, int position, AdRequest request) {
        record("click?id=" + ad.id + "&style=" + style + "&position=" + position
                + "&code=" + AdRequest.encode(request.adCode) + "&slot=" + AdRequest.encode(request.adSlot));
        open(context, ad.url);
    }

    public AdClickTracker(Context context, String url) {
        record("click?url=" + AdRequest.encode(url));
        open(context, url);
    }

    private static void record(final String query) {
        new Thread() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(Constants.AD_SERVER_URL + query).openConnection();
                    connection.getResponseCode();
                    connection.disconnect();
                } catch (Exception e) {
                    Logger.error(Constants.LOG_TAG, "click report: " + e);
                }
            }
        }.start();
    }

    private static void open(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
