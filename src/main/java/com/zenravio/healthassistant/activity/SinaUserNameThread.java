/*
 * Looks up the Weibo screen name for the given uid off the main thread, using the saved access
 * token. It stores the name as sina_user_name when the lookup returns one.
 */
package com.zenravio.healthassistant.activity;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenravio.healthassistant.app.SessionPrefs;
import com.social.weibo.WeiboClient;

/**
 * background task to get user name from website api
 */
final class SinaUserNameThread extends Thread {
    final SinaAuthWebClient webClient;
    private final String uid;

    SinaUserNameThread(SinaAuthWebClient client, String userID) {
        webClient = client;
        uid = userID;
    }

    @Override
    public final void run() {
        SinaAuthActivity sinaAuthActivity = webClient.sinaAuthActivity;
        // The token comes from SessionPrefs rather than from the caller, which is why
        // SinaAuthWebClient commits it before starting this thread.
        String name = WeiboClient.fetchUserName(SessionPrefs.loadAccessToken(webClient.sinaAuthActivity), uid);
        // A null name leaves any previously stored name unchanged.
        if (name != null) {
            SharedPreferences pref = webClient.sinaAuthActivity.getSharedPreferences("healthassistant", Context.MODE_PRIVATE);
            pref.edit().putString("sina_user_name", name).commit();
        }
    }
}
