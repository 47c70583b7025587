// Stand-in for the missing part of the cynero ad SDK: text formats and lookups by name.
package com.cynero.common;

import android.content.Context;
import android.text.format.Formatter;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class PriceFormatter {
    public static String formatCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    public static String formatSize(Context context, long size) {
        return context.getString(getResId(context, "string", "exchange_size")) + Formatter.formatFileSize(context, size);
    }

    public static int getResId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
