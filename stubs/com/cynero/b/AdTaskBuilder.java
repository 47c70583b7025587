// Stand-in for the missing part of the cynero ad SDK: builds an AdTask report.
package com.cynero.b;

import android.content.Context;

import java.util.List;

public class AdTaskBuilder {
    private int mode;
    private int offset;
    private int page;
    private int style;
    private List items;
    private String adCode;
    private String adSlot;

    public AdTaskBuilder(Context context) {
    }

    public AdTaskBuilder setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public AdTaskBuilder setOffset(int offset) {
        this.offset = offset;
        return this;
    }

    public AdTaskBuilder setPage(int page) {
        this.page = page;
        return this;
    }

    public AdTaskBuilder setStyle(int style) {
        this.style = style;
        return this;
    }

    public AdTaskBuilder setItems(List items) {
        this.items = items;
        return this;
    }

    public AdTaskBuilder setAdCode(String adCode) {
        this.adCode = adCode;
        return this;
    }

    public AdTaskBuilder setAdSlot(String adSlot) {
        this.adSlot = adSlot;
        return this;
    }

    public AdTask build() {
        return new AdTask(mode, offset, page, style, items, adCode, adSlot);
    }
}
