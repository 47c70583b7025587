/*
 * Positive-button handler for the update dialog: it opens the update's download URL with an
 * ACTION_VIEW intent, leaving the download to whichever app handles that URI.
 */
package com.zenravio.commons.update;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class UpdateDownloadListener implements DialogInterface.OnClickListener {
	private final UpdateInfo info;
	private final Context context;
	
	UpdateDownloadListener(UpdateInfo info, Context context) {
		this.info = info;
		this.context = context;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {	
		Uri uri = Uri.parse(info.getDownloadUrl());
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		context.startActivity(intent);		
	}
}
