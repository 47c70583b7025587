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
    private final AdRequest adData;

    final DownloadConfirmDialog2 Dialog2;

    ExchangeConfirmListener(DownloadConfirmDialog2 d, AdRequest adData) {
        Dialog2 = d;
        this.adData = adData;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 构建物品下载任务
        Dialog2.getStyleCode();
        // The task takes a list of items; this dialog always contributes exactly one, its own
        // item.
        ArrayList<com.cynero.a.AdInfo> items = new ArrayList<com.cynero.a.AdInfo>();
        items.add(Dialog2.item);
        AdTask task = new AdTaskBuilder(Dialog2.context).setMode(3).setOffset(Dialog2.position).setPage(1)
                .setStyle(Dialog2.dialogType).setItems(items)
                .setAdCode(adData.adCode).setAdSlot(adData.adSlot).build();
        // build() can return null, in which case nothing starts, but the click below is still
        // recorded.
        if (task != null) {
            task.start();
        }

        // 记录点击广告数据
        new AdClickTracker(Dialog2.context, Dialog2.item, Dialog2.dialogType, Dialog2.position, adData);
    }

}
