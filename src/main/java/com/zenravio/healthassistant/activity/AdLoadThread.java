/*
 * Fetches the banner list off the main thread, then signals pageHandler, which builds the gallery
 * from adList. It first polls AccountManager once a second, up to ten tries, until an account is
 * available. Without network or an account, adList keeps its value; any exception sets it to null
 * before the signal is sent.
 */
package com.zenravio.healthassistant.activity;

import android.os.Message;

import com.zenravio.commons.account.AccountManager;
import com.zenravio.commons.utils.NetworkUtils;
import com.zenravio.healthassistant.app.ResponseParser;
import com.zenravio.healthassistant.app.UrlBuilder;

final class AdLoadThread extends Thread {
	final AdActivity activity;

	AdLoadThread(AdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			int i = 0;
			while (activity.account == null && i < 10) {
				i++;
				Thread.sleep(1000L);
				activity.account = AccountManager.getAccount(activity);
			}
			if (NetworkUtils.isNetworkAvailable(activity) && activity.account != null) {
				String s = UrlBuilder.buildBannersUrl(activity.account);
				activity.adList = ResponseParser.parseImageList(s);
			} else {
				Thread.sleep(1000L);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
			activity.adList = null;
		}
		Message message = activity.pageHandler.obtainMessage();
		activity.pageHandler.sendMessage(message);
	}
}
