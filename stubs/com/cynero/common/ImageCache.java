// Stand-in for the missing part of the cynero ad SDK: the icons kept in memory.
package com.cynero.common;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.HashMap;

public final class ImageCache {
    private static final HashMap<String, Drawable> cache = new HashMap<String, Drawable>();

    /** Null on a miss. */
    public static synchronized Drawable get(Context context, String url) {
        return cache.get(url);
    }

    static synchronized void put(String url, Drawable drawable) {
        cache.put(url, drawable);
    }
}
