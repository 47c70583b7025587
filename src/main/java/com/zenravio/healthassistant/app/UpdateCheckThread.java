package com.zenravio.healthassistant.app;

import com.zenravio.healthassistant.R;

/**
 * 描述：定时检查是否需要推送健康提醒
 * 
 */
public class UpdateCheckThread extends Thread {

	private AppService service;
	private boolean running;

	public UpdateCheckThread(AppService service) {
		this.service = service;
	}

	public static void startCheck(UpdateCheckThread thread) {
		thread.running = true;
	}

	@Override
	public void run() {
		while (running) {
			try {
				// Remind once the days since Home last opened reach the push period.
				if (SessionPrefs.isPushOn(service)
						&& service.getRefreshPushTime() >= SessionPrefs
								.getPushTime(service)) {
					String tip = AppConstants.healthTips[(int) (Math.random() * AppConstants.healthTips.length)];
					service.notification.setLatestEventInfo(service,
							service.getString(R.string.default_message), tip,
							service.contentIntent);
					service.notificationManager.notify(service.notificationId,
							service.notification);
				}
			} catch (Exception e) {
				// No refresh_push stored yet: getRefreshPushTime throws, and this round is skipped.
				e.printStackTrace();
			}
			try {
				Thread.sleep(3600000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
