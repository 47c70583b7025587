// Stand-in for the missing part of the cynero ad SDK: resource ids by name.
package com.cynero.common;

import android.content.Context;

public final class ResourceHelper {
    private static Context context;
    private static String packageName;

    public static void init(Context ctx) {
        context = ctx;
        packageName = ctx.getPackageName();
    }

    private static int get(String name, String type) {
        return context.getResources().getIdentifier(name, type, packageName);
    }

    public static int getLayoutId(String name) {
        return get(name, "layout");
    }

    public static int getId(String name) {
        return get(name, "id");
    }

    public static int getString(String name) {
        return get(name, "string");
    }

    public static int getAnimId(String name) {
        return get(name, "anim");
    }

    public static int getDrawableId(String name) {
        return get(name, "drawable");
    }
}
