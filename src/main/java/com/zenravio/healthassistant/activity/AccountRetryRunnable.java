/*
 * One retry step of the Renren login poll: adds one to the activity's renrenState and sends a new
 * message to renrenHandler.
 */
package com.zenravio.healthassistant.activity;

import android.os.Message;

/**
 * loading ticker of the Renren
 */
final class AccountRetryRunnable implements Runnable {
    final AccountLoginHandler loginHandler;

    AccountRetryRunnable(AccountLoginHandler handler) {
        loginHandler = handler;
    }

    @Override
    public final void run() {
        // This count is what AccountLoginHandler compares against 50 to decide when to give up.
        loginHandler.accountActivity.renrenState = loginHandler.accountActivity.renrenState + 1;
        Message message = loginHandler.accountActivity.renrenHandler.obtainMessage();
        loginHandler.accountActivity.renrenHandler.sendMessage(message);
    }
}
