/*
 * Returns the placeholder drawable's resource id by name, initializing ResourceHelper with the
 * context on each call.
 */
package com.cynero.view.exchange;

import android.content.Context;

import com.cynero.common.ResourceHelper;

/**
 * 物品墙占位图片
 */
public final class ExchangePlaceholderRes {

    public static int getPlaceholderId(Context context) {
        ResourceHelper.init(context);
        return ResourceHelper.getDrawableId("exchange_zhanwei");
    }

}
