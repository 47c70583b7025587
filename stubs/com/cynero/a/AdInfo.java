// Stand-in for the missing part of the cynero ad SDK: one app of the ad list.
package com.cynero.a;

public final class AdInfo {
    public long id;
    /** 1 = not to be listed. */
    public int type;
    public String name;
    public long sizeBytes;
    public String packageName;
    public String iconUrl;
    public String description;
    public boolean opened;
    /** 2, 3 or 4 = browse, else download. */
    public int actionType;
    public String customText;
    public String scheme;
    public String title;
    public String developer;
    /** The download address. */
    public String url;
}
