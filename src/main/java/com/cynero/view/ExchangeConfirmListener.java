/*
 * Confirm-button handler for a download dialog: on click it wraps the owner's item in a
 * one-element list, builds an AdTask from the owner's position and dialog type plus the request's
 * ad code and slot, starts it if one was built, then records the click.
 */
package com.cynero.view;

import android.content.DialogInterface;

import com.cynero.b.AdRequest;
import com.cynero.b.AdTask;
import com.cynero.b.AdTaskBuilder;
import com.cynero.common.AdClickTracker;

import java.util.ArrayList;

/**
 * 物品下载确认事件监听器
 */
final class ExchangeConfirmListener implements DialogInterface.OnClickListener {

    /**
     * 广告数据
     */
    private final AdRequest request;

    final PlainDownloadConfirmDialog owner;

    ExchangeConfirmListener(PlainDownloadConfirmDialog owner, AdRequest request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 构建物品下载任务
        owner.getStyleCode();
        ArrayList<com.cynero.a.AdInfo> items = new ArrayList<com.cynero.a.AdInfo>();
        items.add(owner.item);
        AdTask task = new AdTaskBuilder(owner.context).setMode(3).setOffset(owner.position).setPage(1)
                .setStyle(owner.dialogType).setItems(items)
                .setAdCode(request.adCode).setAdSlot(request.adSlot).build();
        // build() may return null; then nothing starts, but the click is still tracked below.
        if (task != null) {
            task.start();
        }

        // 记录点击广告数据
        new AdClickTracker(owner.context, owner.item, owner.dialogType, owner.position, request);
    }

}
