/*
 * Looks up animation resource ids by name through ResourceHelper; each getter calls init with the
 * given context before its lookup, so no getter relies on an earlier call.
 */
package com.cynero.view.exchange;

import android.content.Context;

import com.cynero.common.ResourceHelper;

/**
 * 动画资源
 */
public final class ExchangeAnimRes {

    public static int getPushUpInAnimId(Context context) {
        ResourceHelper.init(context);
        return ResourceHelper.getAnimId("exchange_push_up_in");
    }

    public static int getPushUpOutAnimId(Context context) {
        ResourceHelper.init(context);
        return ResourceHelper.getAnimId("exchange_push_up_out");
    }

    public static int getProgressBarId(Context context) {
        ResourceHelper.init(context);
        return ResourceHelper.getAnimId("exchange_progressbar");
    }

}
