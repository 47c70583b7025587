/*
 * A plain confirm dialog offering to download one ad item, holding the item, its list position and
 * the dialog type for its button listeners, which receive the dialog itself.
 */
package com.cynero.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.cynero.a.AdInfo;
import com.cynero.b.AdRequest;

public final class PlainDownloadConfirmDialog extends AlertDialog {
	Context context;
	int position;
	int dialogType;
	AdInfo item;

	public PlainDownloadConfirmDialog(final Context context, final AdInfo item, final int dialogType, final int position, final AdRequest request) {
		super(context);
		this.context = context;
		this.item = item;
		this.dialogType = dialogType;
		this.position = position;
		// The message is the download prompt followed by the item name, so item must be non-null
		// here or the constructor throws.
		this.setMessage("下载" + this.item.name);
		// Only the confirm listener also gets the request; the cancel listener gets just the
		// dialog.
		this.setButton(DialogInterface.BUTTON_POSITIVE, "下载", new ExchangeConfirmListener(this, request));
		this.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new ExchangeCancelListener(this));
	}

	/**
	 * Dialog types 4, 5 and 7 map to 3; every other type maps to 2.
	 */
	final int getStyleCode() {
		int style = 2;
		switch (this.dialogType) {
			case 4:
			case 5:
				style = 3;
				break;
			case 7:
				style = 3;
				break;
			default:
				break;
		}
		return style;
	}
}
