/*
 * Opens the share chooser for one row, listing FavoriteAdapter.shareTargets and passing the picked
 * index, with the row's status and thumbnail URL, to FavoriteShareItemListener; the negative
 * button just dismisses.
 */
package com.zenravio.healthassistant.exchange;

import android.view.View;

import com.b.weibo.Status;

final class FavoriteShareDialogListener implements android.view.View.OnClickListener
{
    final FavoriteAdapter adapter;
    private final Status item;
    private final String tag;

    @Override
    public final void onClick(View view)
    {
    	new android.app.AlertDialog.Builder(adapter.context).setTitle("\u5206\u4EAB\u5230").setItems(adapter.shareTargets, new FavoriteShareItemListener(this, item, tag)).setNegativeButton("\u53D6\u6D88", new FavoriteShareCancelListener(this)).show();
    }

    FavoriteShareDialogListener(FavoriteAdapter favoriteadapter, Status status, String s)
    {
        super();
        adapter = favoriteadapter;
        item = status;
        tag = s;
    }
}
