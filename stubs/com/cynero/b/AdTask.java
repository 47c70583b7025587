// Stand-in for the missing part of the cynero ad SDK: sends one list or download report.
package com.cynero.b;

import com.cynero.a.AdInfo;
import com.cynero.common.Constants;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class AdTask extends Thread {
    private final String query;

    AdTask(int mode, int offset, int page, int style, List items, String adCode, String adSlot) {
        StringBuilder ids = new StringBuilder();
        for (Object item : items) {
            if (ids.length() > 0) ids.append(',');
            ids.append(((AdInfo) item).id);
        }
        this.query = "report?mode=" + mode + "&offset=" + offset + "&page=" + page + "&style=" + style
                + "&code=" + AdRequest.encode(adCode) + "&slot=" + AdRequest.encode(adSlot) + "&ids=" + ids;
    }

    @Override
    public void run() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(Constants.AD_SERVER_URL + query).openConnection();
            connection.getResponseCode();
            connection.disconnect();
        } catch (Exception e) {
            // no caller reads the report's answer
        }
    }
}
