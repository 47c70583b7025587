/*
 * Sends one empty message to the activity's weiboHandler, so a delayed or background caller can
 * trigger the Weibo login check on that handler's thread.
 */
package com.zenravio.healthassistant.activity;

import android.os.Message;

/**
 * runnable of the Sina Weibo login refresh
 */
final class AccountRefreshRunnable implements Runnable {
    final AccountActivity accountActivity;

    AccountRefreshRunnable(AccountActivity activity) {
        accountActivity = activity;
    }

    @Override
    public final void run() {
        Message message = accountActivity.weiboHandler.obtainMessage();
        accountActivity.weiboHandler.sendMessage(message);
    }
}
