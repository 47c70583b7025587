/*
 * Dialog button listener holding one Activity: a click dismisses the dialog first, then finishes
 * that activity.
 */
package com.zenravio.commons.utils;

import android.app.Activity;
import android.content.DialogInterface;

//点击确定按钮退出应用
final class ExitClickListener implements DialogInterface.OnClickListener {

    private final Activity activity;

    ExitClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
