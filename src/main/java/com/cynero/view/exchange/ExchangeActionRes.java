package com.cynero.view.exchange;

import android.content.Context;

import com.cynero.common.ResourceHelper;

/**
 * 物品墙Action按钮
 */
public final class ExchangeActionRes {

    /**
     * String ids are resolved by name at runtime, so renaming a string silently breaks these
     * lookups; init runs on each call.
     */
    public static int getOpenActionId(Context context) {
        ResourceHelper.init(context);
        return ResourceHelper.getString("exchange_action_open");
    }

    public static int getBrowseActionId(Context context) {
        ResourceHelper.init(context);
        return ResourceHelper.getString("exchange_action_browse");
    }

    public static int getDownloadActionId(Context context) {
        ResourceHelper.init(context);
        return ResourceHelper.getString("exchange_action_download");
    }

    /**
     * Same rule: init first, then resolve the string id by name.
     */
    public static int getBackToTopId(Context context) {
        ResourceHelper.init(context);
        return ResourceHelper.getString("exchange_back_to_top");
    }

}
