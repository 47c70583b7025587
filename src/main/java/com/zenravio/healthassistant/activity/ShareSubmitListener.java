/*
 * Validates and starts a share on click. It refuses while a share is running, then checks text
 * length, image readiness and network in that order. Only when all pass does it run
 * ShareUploadTask.
 */
package com.zenravio.healthassistant.activity;

import android.view.View;
import android.widget.Toast;

import com.zenravio.commons.utils.NetworkUtils;
import com.zenravio.commons.utils.TextWidthUtil;
import com.zenravio.healthassistant.R;

/**
 * listener of the share dialog submit
 */
final class ShareSubmitListener implements View.OnClickListener {
    final ShareActivity shareActivity;

    ShareSubmitListener(ShareActivity activity) {
        shareActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (!shareActivity.sharing) {
            // Length is measured as display width, not character count. A width of 0 means empty
            // and anything over 140 is too long, so exactly 140 passes.
            if (TextWidthUtil.getDisplayWidth(shareActivity.contentEdit.getText().toString()) == 0) {
                Toast.makeText(shareActivity, "说点什么吧 :)", 2000).show();
            } else if (TextWidthUtil.getDisplayWidth(shareActivity.contentEdit.getText().toString()) > 140) {
                Toast.makeText(shareActivity, "超过字数限制了", 2000).show();
            } else if (shareActivity.shareImage.getVisibility() == View.VISIBLE) {
                if (NetworkUtils.isNetworkAvailable(shareActivity)) {
                    // The byte argument only selects the package-level constructor; its value is
                    // ignored.
                    new ShareUploadTask(shareActivity, (byte) 0).execute();
                } else {
                    Toast.makeText(shareActivity, shareActivity.getResources().getString(R.string.toast_message_network_error), 2000).show();
                }
            } else {
                Toast.makeText(shareActivity, shareActivity.getResources().getString(R.string.toast_message_wait_image), 2000).show();
            }
        } else {
            Toast.makeText(shareActivity, shareActivity.getResources().getString(R.string.toast_message_already_in_sharing), 2000).show();
        }
    }

}
