package com.analytics.agent;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics SDK the app reports sessions and pages to. It only logs the calls;
 * no caller reads a result.
 */
public final class AnalyticsHelper {
    private static final String TAG = "AnalyticsHelper";

    public static void checkOnline(Context context) {
        Log.d(TAG, "session " + context.getClass().getSimpleName());
    }

    public static void checkUpdate(Context context, String page) {
        Log.d(TAG, "page " + page);
    }

    public static void onPause(Context context) {
        Log.d(TAG, "pause " + context.getClass().getSimpleName());
    }

    public static void onResume(Context context) {
        Log.d(TAG, "resume " + context.getClass().getSimpleName());
    }
}
