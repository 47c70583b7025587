/*
 * Closes the account screen when the bound view is clicked, by finishing the activity it was
 * given.
 */
package com.zenravio.healthassistant.activity;

import android.view.View;

/**
 * listener of the close account actions
 */
final class AccountCloseListener implements View.OnClickListener {
    final AccountActivity accountActivity;

    AccountCloseListener(AccountActivity activity) {
        accountActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        accountActivity.finish();
    }
}
