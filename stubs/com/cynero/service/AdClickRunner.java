// Stand-in for the missing part of the cynero ad SDK: carries out a click on a listed app.
package com.cynero.service;

import android.content.Context;

import com.cynero.b.AdRequest;
import com.cynero.view.DownloadConfirmDialog;

public final class AdClickRunner {
    /** Asks for the download; clickType and fromButton make no difference here. */
    public static void execute(AdClickTask task, Context context, AdRequest request, int clickType, boolean fromButton) {
        new DownloadConfirmDialog(context, task.ad, request.style, task.position, request).show();
    }
}
