/*
 * Toggles the Sina Weibo account on click. With no stored user name it opens SinaAuthActivity with
 * the Weibo auth URL. Otherwise it clears the stored Weibo session and resets the account row to
 * its logged-out look.
 */
package com.zenravio.healthassistant.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import com.zenravio.healthassistant.R;
import com.zenravio.healthassistant.app.SessionPrefs;
import com.zenravio.healthassistant.app.UrlBuilder;

/**
 * listener of the login action in Sina Weibo
 */
final class AccountSinaLoginListener implements View.OnClickListener {
    final AccountActivity accountActivity;

    AccountSinaLoginListener(AccountActivity activity) {
        accountActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Only a null name counts as logged out; an empty string takes the logout branch.
        if (SessionPrefs.getSinaUserName(accountActivity) == null) {
            Intent intent = new Intent(accountActivity, SinaAuthActivity.class);
            intent.putExtra("oauth_url", UrlBuilder.getWeiboAuthUrl());
            intent.putExtra("oauth_callback", "healthassistant://AccountActivity");
            accountActivity.startActivity(intent);
        } else {
            // Clears the same keys that SinaAuthWebClient and SinaUserNameThread write: name,
            // token, expiry, uid and login time. Writing null removes a key in SharedPreferences,
            // while the login time is set to 0 instead.
            SharedPreferences pref = accountActivity.getSharedPreferences("healthassistant", Context.MODE_PRIVATE);
            pref.edit().putString("sina_user_name", null).commit();
            pref.edit().putString("access_token", null).commit();
            pref.edit().putString("expires_in", null).commit();
            pref.edit().putString("uid", null).commit();
            pref.edit().putLong("login_time", 0).commit();
            Toast.makeText(accountActivity, "注销成功", 2000).show();
            // Restores the label, button text, blue colour and login background that mark the
            // logged-out state.
            accountActivity.weiboNameView.setText("新浪微博");
            accountActivity.weiboButton.setText("登录");
            accountActivity.weiboButton.setTextColor(Color.parseColor(accountActivity.getResources().getString(R.color.blue)));
            accountActivity.weiboButton.setBackgroundResource(R.drawable.account_login_button);
        }
    }
}
