/*
 * Dialog button handler whose click just cancels the dialog, starting no task and recording no
 * click.
 */
package com.cynero.view;

import android.content.DialogInterface;

/**
 * 物品取消下载确认事件监听器
 */
final class ExchangeCancelListener implements DialogInterface.OnClickListener {
    final PlainDownloadConfirmDialog owner;

    ExchangeCancelListener(PlainDownloadConfirmDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
