/*
 * Dialog button listener that only dismisses its dialog and leaves the activity running; the exit
 * dialog uses it for cancel.
 */
package com.zenravio.commons.utils;

import android.content.DialogInterface;

//点击取消按钮取消dialog
final class DismissClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
