/*
 * Looks up resource ids for the exchange banner's footer text, progress image and close button by
 * resource name through ResourceHelper.
 */
package com.cynero.view.exchange;

import android.content.Context;

import com.cynero.common.ResourceHelper;

/**
 * 底部栏与关闭按钮的View id
 */
public final class ViewIdUtil {

    public static int getTextViewId(Context context) {
        // Each getter initialises ResourceHelper with the context first, so any of the three works
        // without prior setup.
        ResourceHelper.init(context);
        return ResourceHelper.getId("exchange_banner_more_txt");
    }

    public static int getImageViewId(Context context) {
        ResourceHelper.init(context);
        return ResourceHelper.getId("exchange_pb");
    }

    public static int getCloseButtonId(Context context) {
        ResourceHelper.init(context);
        return ResourceHelper.getId("exchange_back");
    }

}
