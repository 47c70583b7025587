/*
 * Toggles the Renren account on click. With no stored user name it opens the Renren auth screen;
 * otherwise it logs out through LogoutTask.
 */
package com.zenravio.healthassistant.activity;

import android.content.Intent;
import android.view.View;

import com.zenravio.commons.renren.RenrenAuthActivity;
import com.zenravio.healthassistant.app.SessionPrefs;
import com.zenravio.healthassistant.app.UrlBuilder;

/**
 * listener of the login action in Renren
 */
final class AccountRenrenLoginListener implements View.OnClickListener {
    final AccountActivity accountActivity;

    AccountRenrenLoginListener(AccountActivity activity) {
        accountActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Only a null name counts as logged out here; an empty string takes the logout branch.
        if (SessionPrefs.getRenrenUserName(accountActivity) == null) {
            Intent intent = new Intent(accountActivity, RenrenAuthActivity.class);
            intent.putExtra("oauth_url", UrlBuilder.getRenrenAuthUrl());
            // Names the account screen as the callback target for the auth flow, the same value
            // the Sina login listener passes.
            intent.putExtra("oauth_callback", "healthassistant://AccountActivity");
            accountActivity.startActivity(intent);
        } else {
            new LogoutTask(accountActivity).execute();
        }
    }
}
