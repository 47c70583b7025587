/*
 * Sends one empty message to the activity's renrenHandler, starting a Renren login check on that
 * handler's thread without changing renrenState.
 */
package com.zenravio.healthassistant.activity;

import android.os.Message;

/**
 * runnable of the Renren login refresh
 */
final class AccountUpdateRunnable implements Runnable {
    final AccountActivity accountActivity;

    AccountUpdateRunnable(AccountActivity activity) {
        accountActivity = activity;
    }

    @Override
    public final void run() {
        Message message = accountActivity.renrenHandler.obtainMessage();
        accountActivity.renrenHandler.sendMessage(message);
    }
}
