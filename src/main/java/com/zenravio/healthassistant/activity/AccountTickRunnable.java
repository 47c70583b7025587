/*
 * One tick of the Weibo login poll: adds one to the activity's weiboState and sends a new message
 * to weiboHandler, reaching the activity through the poll handler it holds.
 */
package com.zenravio.healthassistant.activity;

import android.os.Message;

/**
 * loading ticker of the Sina Weibo login
 */
final class AccountTickRunnable implements Runnable {
    final AccountPollHandler owner;

    AccountTickRunnable(AccountPollHandler pollHandler) {
        owner = pollHandler;
    }

    @Override
    public final void run() {
        owner.activity.weiboState = owner.activity.weiboState + 1;
        Message message = owner.activity.weiboHandler.obtainMessage();
        owner.activity.weiboHandler.sendMessage(message);
    }
}
