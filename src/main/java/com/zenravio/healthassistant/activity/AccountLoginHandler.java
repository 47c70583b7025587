/*
 * Polls for the Renren login result after the auth screen returns. Each message checks the stored
 * Renren user name and then acts. If a name is found, it fills in the account row and shows the
 * success toast. If not, it schedules AccountRetryRunnable 200 ms later, which adds one to
 * renrenState and sends another message to renrenHandler. The activity's renrenState counts these
 * retries and is reset to 0 on both success and give-up.
 */
package com.zenravio.healthassistant.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zenravio.healthassistant.R;
import com.zenravio.healthassistant.app.SessionPrefs;

/**
 * handler of the loading Renren callback
 */
final class AccountLoginHandler extends Handler {
    final AccountActivity accountActivity;

    AccountLoginHandler(AccountActivity activity) {
        accountActivity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        // Gives up once the count passes 50: each retry adds one after a 200 ms delay, so it fails
        // after 51 retries, roughly ten seconds of polling.
        if (accountActivity.renrenState > 50) {
            accountActivity.renrenState = 0;
            accountActivity.loadingDialog.dismiss();
            Toast.makeText(accountActivity, accountActivity.getResources().getString(R.string.account_notification_login_failed), 2000).show();
        } else {
            String userName = SessionPrefs.getRenrenUserName(accountActivity);
            // A null or empty name means the login has not been stored yet, so the poll continues.
            if (userName != null && !userName.equals("")) {
                accountActivity.renrenNameView.setText(userName);
                accountActivity.renrenButton.setText("注销");
                accountActivity.renrenButton.setTextColor(Color.parseColor(accountActivity.getResources().getString(R.color.red)));
                accountActivity.renrenButton.setBackgroundResource(R.drawable.account_logout_button);
                accountActivity.renrenState = 0;
                accountActivity.loadingDialog.dismiss();
                Toast.makeText(accountActivity, accountActivity.getResources().getString(R.string.account_notification_login_succeed), 2000).show();
            } else {
                new Handler().postDelayed(new AccountRetryRunnable(this), 200);
            }
        }
    }
}
