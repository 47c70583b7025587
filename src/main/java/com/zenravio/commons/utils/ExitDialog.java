/*
 * Builds and shows an exit-confirmation AlertDialog on the given activity: the positive button
 * finishes it through ExitClickListener, the negative only closes the dialog.
 */
package com.zenravio.commons.utils;

import android.app.Activity;
import android.app.AlertDialog;

public final class ExitDialog {

    /**
     * 显示退出确认对话框
     */
    public static void showExitConfirm(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("提示").setMessage("确定要退出吗？")
                .setPositiveButton("确定", new ExitClickListener(activity))
                .setNegativeButton("取消", new DismissClickListener()).create().show();
    }
}
