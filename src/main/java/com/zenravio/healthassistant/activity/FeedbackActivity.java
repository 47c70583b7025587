/*
 * Provides a feedback form: a text field with the keyboard raised on entry, plus a back icon and a
 * send icon in the title bar. onCreate wires the icons to FeedbackCloseListener and
 * FeedbackSubmitListener and prepares a progress dialog. The account, input field, dialog,
 * feedback text and sendHandler are package-visible, so those listeners and other classes in the
 * package can use them.
 */
package com.zenravio.healthassistant.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.analytics.agent.AnalyticsHelper;
import com.zenravio.commons.account.Account;
import com.zenravio.commons.account.AccountManager;
import com.zenravio.healthassistant.R;

public class FeedbackActivity extends BaseActivity {
    Account account;
    Handler sendHandler = new FeedbackResultHandler(this);
    private RelativeLayout headerLayout;
    private TextView titleText;
    private ImageView backButton;
    private ImageView sendButton;
    EditText inputField;
    ProgressDialog loadingDialog;
    String feedbackText;

    /**
     * Only the first down press of back finishes the screen and consumes the event. Held repeats,
     * the release and other keys fall through.
     */
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        boolean flag;
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getRepeatCount() == 0) {
            finish();
            flag = true;
        } else {
            flag = super.dispatchKeyEvent(keyEvent);
        }
        return flag;
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AnalyticsHelper.checkOnline(this);
        AnalyticsHelper.checkUpdate(this, "FeedbackActivity");
        inflateContent(R.layout.feedback);
        // SOFT_INPUT_STATE_ALWAYS_VISIBLE asks the system to show the keyboard whenever this
        // window gains focus, so typing can start at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // The account is read once here, and nothing in this class checks it for null.
        account = AccountManager.getAccount(this);
        headerLayout = getTitleBar();
        headerLayout.setBackgroundResource(R.drawable.title_bar_bg);
        backButton = getLeftIcon();
        backButton.setImageResource(R.drawable.title_back);
        titleText = getTitleView();
        titleText.setText("\u610F\u89C1\u53CD\u9988");
        sendButton = getRightIcon();
        sendButton.setImageResource(R.drawable.title_send);
        inputField = (EditText) findViewById(R.id.ed_feedback);
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("\u6b63\u5728\u53d1\u9001\uFF0C\u8BF7\u7A0D\u540E...");
        backButton.setOnClickListener(new FeedbackCloseListener(this));
        sendButton.setOnClickListener(new FeedbackSubmitListener(this));
    }

    protected void onPause() {
        super.onPause();
        AnalyticsHelper.onPause(this);
    }

    protected void onResume() {
        super.onResume();
        AnalyticsHelper.onResume(this);
    }
}
