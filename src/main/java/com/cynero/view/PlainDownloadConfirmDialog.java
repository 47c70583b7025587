package com.cynero.view;

import android.app.AlertDialog;
import android.content.Context;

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
		this.setMessage((CharSequence) ("下载" + this.item.name));
		// -1 is the positive button and -2 the negative.
		this.setButton(-1, (CharSequence) "下载", new ExchangeConfirmListener(this, request));
		this.setButton(-2, (CharSequence) "取消", new ExchangeCancelListener(this));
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
