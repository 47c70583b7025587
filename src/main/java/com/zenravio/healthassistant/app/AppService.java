/*
 * Started service that prepares a notification template and launches the periodic update check.
 * Each onStartCommand builds a Notification with sound and auto-cancel whose tap intent opens
 * MainTabActivity. It then creates an UpdateCheckThread, passes it to UpdateCheckThread.startCheck
 * and starts it, and saves the start time as last_login_time. onBind returns null, so clients
 * cannot bind to the service.
 */
package com.zenravio.healthassistant.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.zenravio.commons.account.Account;
import com.zenravio.commons.utils.DateUtil;
import com.zenravio.healthassistant.R;
import com.zenravio.healthassistant.activity.MainTabActivity;

/**
 * 描述：健康管理助手 业务服务
 * 
 */
public class AppService extends Service {

	private Intent mainIntent;
	Intent serviceIntent;
	PendingIntent servicePendingIntent;
	Account userInfo;
	int notificationId = 1000;
	Notification notification;
	NotificationManager notificationManager;
	PendingIntent contentIntent;
	private UpdateCheckThread pushThread;

	/**
	 * Reads the refresh_push date string, empty when never saved, and returns
	 * DateUtil.getDaysSince for it.
	 */
	public final long getRefreshPushTime() {
		String refreshPushTime = this
				.getSharedPreferences("healthassistant", 0).getString(
						"refresh_push", "");
		return DateUtil.getDaysSince(refreshPushTime);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// 初始化通知信息
		notification = new Notification();
		notification.icon = R.drawable.app_icon;
		notification.tickerText = getResources().getString(
				R.string.default_message);
		notification.defaults = Notification.DEFAULT_SOUND;
		notification.flags = Notification.FLAG_AUTO_CANCEL;

		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		// 设置通知消息
		mainIntent = new Intent(this, MainTabActivity.class);
		contentIntent = PendingIntent.getActivity(this, 0, mainIntent, 0);

		// 初始化数据的定时更新
		pushThread = new UpdateCheckThread(this);
		// startCheck runs on the thread object before start(), so whatever it sets is in place
		// before the thread's run begins.
		UpdateCheckThread.startCheck(pushThread);
		pushThread.start();
		// Stored in whole seconds, so 123,456 ms is saved as 123.
		long session = System.currentTimeMillis() / 1000;
		getSharedPreferences("healthassistant", 0).edit().putLong(
				"last_login_time", session).commit();
		return super.onStartCommand(intent, flags, startId);
	}
}
