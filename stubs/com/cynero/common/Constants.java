// Stand-in for the missing part of the cynero ad SDK: its switches and its server setting.
package com.cynero.common;

public final class Constants {
    /** The ad list service; the start and the tests set it. */
    public static String AD_SERVER_URL = "YOUR_AD_SERVER_URL";

    public static boolean DEBUG = false;
    /** Keeps the host container's own height. */
    public static boolean FIXED_HEIGHT = true;
    public static boolean USE_FULLSCREEN = false;
    public static boolean SHOW_LOADING = true;
    public static boolean SHOW_SIZE = true;
    public static int MAX_ROWS = 5;
    /** Row height in dp, used with MAX_ROWS when FIXED_HEIGHT is off. */
    public static int ITEM_SPACING = 64;
    public static String LOG_TAG = "cynero";
    public static String CACHE_DIR_NAME = "/cynero/webcache";
}
