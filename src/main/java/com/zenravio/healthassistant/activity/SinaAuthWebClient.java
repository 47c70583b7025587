/*
 * Watches the Weibo sign-in page for the redirect to the OAuth default page and turns it into a
 * stored session. On that redirect it reads the token, expiry and uid from the URL and saves them
 * with the login time. It starts SinaUserNameThread to fetch the name, passes the values to the
 * callback URI, and closes the auth screen.
 */
package com.zenravio.healthassistant.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenravio.commons.utils.UrlParamParser;

/**
 * web client of authentication in Sina Weibo from website
 */
final class SinaAuthWebClient extends WebViewClient {
    final SinaAuthActivity sinaAuthActivity;

    private SinaAuthWebClient(SinaAuthActivity activity) {
        sinaAuthActivity = activity;
    }

    /**
     * The byte parameter is unused and only selects this package-level constructor.
     */
    SinaAuthWebClient(SinaAuthActivity activity, byte b) {
        this(activity);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Checked in onPageStarted, so the redirect is caught as soon as it begins loading.
        if (url.startsWith("https://api.weibo.com/oauth2/default.html")) {
            Uri uri = Uri.parse(sinaAuthActivity.callbackUrl);
            Bundle bundle = UrlParamParser.parseUrlParams(url);
            String userToken = bundle.getString("access_token");
            String expiredTime = bundle.getString("expires_in");
            String userID = bundle.getString("uid");
            // if login failed, finish directly
            if (userToken == null) {
                // Without an access_token the screen closes and no saved data is touched.
                sinaAuthActivity.finish();
            } else {
                // save the token and user info into preference
                SharedPreferences pref = sinaAuthActivity.getSharedPreferences("healthassistant", Context.MODE_PRIVATE);
                pref.edit().putString("access_token", userToken).commit();
                pref.edit().putString("expires_in", expiredTime).commit();
                pref.edit().putString("uid", userID).commit();
                // Login time is stored in whole seconds since the epoch.
                pref.edit().putLong("login_time", System.currentTimeMillis() / 1000).commit();
                // retrieve user name in thread
                new SinaUserNameThread(this, userID).start();
                // call back through the callback uri
                Intent intent = new Intent();
                // The callback intent carries the parsed URL parameters as extras and the callback
                // URI as data, so the activity that handles that URI receives the token and uid.
                intent.putExtras(bundle);
                intent.setData(uri);
                sinaAuthActivity.startActivity(intent);
                sinaAuthActivity.finish();
            }
        }
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Any SSL error cancels the page load instead of proceeding.
        handler.cancel();
    }
}
