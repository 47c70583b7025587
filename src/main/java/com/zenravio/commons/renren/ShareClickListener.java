/*
 * Checks, in order, a share already running, empty text, text wider than 200 by TextWidthUtil's
 * measure, a visible image preview and a network connection, and starts ShareTask only when all
 * pass; each other outcome shows a toast instead.
 */
package com.zenravio.commons.renren;

import android.view.View;
import android.widget.Toast;

import com.zenravio.commons.utils.NetworkUtils;
import com.zenravio.commons.utils.TextWidthUtil;
import com.zenravio.healthassistant.R;

final class ShareClickListener implements View.OnClickListener {
	final RenrenShareActivity activity;

	ShareClickListener(RenrenShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!activity.sending) {
			if (TextWidthUtil.getDisplayWidth(activity.contentEdit.getText()
					.toString()) == 0) {
				Toast.makeText(activity, "说点什么吧 :)",
						2000).show();
			} else if (TextWidthUtil.getDisplayWidth(activity.contentEdit
					.getText().toString()) > 200) {
				Toast.makeText(activity, "超过字数限制了",
						2000).show();

			} else if (activity.imagePreview.getVisibility() == View.VISIBLE) {
				if (NetworkUtils.isNetworkAvailable(activity)) {
					new ShareTask(activity).execute();
				} else {
					Toast.makeText(
							activity,
							activity.getResources().getString(
									R.string.app_neterror),
							2000).show();
				}
			} else {
				Toast.makeText(activity,
						activity.getResources().getString(R.string.waiting),
						2000).show();
			}
		} else {
			Toast.makeText(
					activity,
					activity.getResources().getString(
							R.string.qq_repeat_sharereq),
					2000).show();
		}
	}
}
