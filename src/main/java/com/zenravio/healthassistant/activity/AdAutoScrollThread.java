/*
 * Advances the ad gallery on a timer while activity.isActive is true. Each new page number goes to
 * adHandler as a what=1 message, so the selection itself changes on the handler's thread.
 */
package com.zenravio.healthassistant.activity;

import android.os.Message;

final class AdAutoScrollThread extends Thread {
	final AdActivity activity;

	AdAutoScrollThread(AdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		while (activity.isActive) {
			// Thirty 200 ms sleeps make a six-second wait. The touch check below restarts the
			// count whenever isTouching is set, so paging resumes only six seconds after the
			// finger lifts.
			for (int i = 0; i < 30;) {
				i++;
				try {
					Thread.sleep(200L);
				} catch (Exception exception) {
					exception.printStackTrace();
				}
				if (activity.isTouching)
					i = 0;
			}

			activity.currentPage = 1 + activity.currentPage;
			Message message = activity.adHandler.obtainMessage();
			message.what = 1;
			message.arg1 = activity.currentPage;
			activity.adHandler.sendMessage(message);
		}
	}
}
