/*
 * Retries the share image load on click when the network is reachable. Otherwise it only shows the
 * network-error toast and starts no load.
 */
package com.zenravio.healthassistant.activity;

import android.view.View;
import android.widget.Toast;

import com.zenravio.commons.utils.NetworkUtils;
import com.zenravio.healthassistant.R;

/**
 * listener of the share image re-load
 */
final class ShareReloadListener implements View.OnClickListener {
    final ShareActivity shareActivity;

    ShareReloadListener(ShareActivity activity) {
        shareActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (NetworkUtils.isNetworkAvailable(shareActivity)) {
            shareActivity.loadShareImage();
        } else {
            Toast.makeText(shareActivity, shareActivity.getResources().getString(R.string.toast_message_network_error), 2000).show();
        }
    }
}
