// Stand-in for the missing part of the cynero ad SDK: one click on a listed app.
package com.cynero.service;

import com.cynero.a.AdInfo;

public final class AdClickTask {
    final AdInfo ad;
    final int position;

    public AdClickTask(AdInfo ad, int position) {
        this.ad = ad;
        this.position = position;
    }
}
