package com.cynero.view;

import android.content.DialogInterface;

import com.cynero.task.AdInfo;
import com.cynero.task.AdTask;
import com.cynero.task.AdTaskBuilder;
import com.cynero.common.AdClickTracker;

import java.util.ArrayList;

/**
 * 物品下载确认事件监听器
 */
final class ExchangeConfirmListener implements DialogInterface.OnClickListener {

    /**
     * 广告数据
     */
    private final AdInfo adData;

    final DownloadConfirmDialog2 Dialog2;

    ExchangeConfirmListener(DownloadConfirmDialog2 d, AdInfo adData) {
        Dialog2 = d;
        this.adData = adData;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 构建物品下载任务
        Dialog2.getStyleCode();
        // The task takes a list of items; this dialog always contributes exactly one, its own
        // item.
        ArrayList<Item> items = new ArrayList<Item>();
        items.add(Dialog2.item);
        AdTask task = new AdTaskBuilder(Dialog2.context).setType(3).setPosition(Dialog2.position).setFlag(1)
                .setDialogType(Dialog2.dialogType).setItems(items)
                .setAdKey(adData.key).setAdId(adData.id).build();
        // build() can return null, in which case nothing starts, but the click below is still
        // recorded.
        if (task != null) {
            task.start();
        }

        // 记录点击广告数据
        new AdClickTracker(Dialog2.context, Dialog2.item, Dialog2.dialogType, Dialog2.position, adData);
    }

}
