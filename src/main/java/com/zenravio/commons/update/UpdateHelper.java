/*
 * Helpers for app updates: one reads the installed version code, and the other shows a dialog
 * built from an UpdateInfo whose buttons open the download URL or dismiss the dialog.
 */
package com.zenravio.commons.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.zenravio.healthassistant.R;

public final class UpdateHelper {
	
	public static int getInstalledVersionCode(Context context) {
		// Fallback returned when the fixed package name is not installed.
		int versionCode = 1;
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo packageInfo = pm.getPackageInfo("com.zenravio.healthassistant", PackageManager.GET_ACTIVITIES);
			versionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return versionCode;
	}
	  
	public static void showUpdateDialog(Context context, UpdateInfo updateInfo) {
		// The title joins the resource string, a newline and the version name; the message is the
		// update content.
		new AlertDialog.Builder(context).setTitle(context.getResources().getString(R.string.update_dialog_title) 
				+ "\n" 
				+ updateInfo.getVersionName()
				+  " 版本更新内容如下:")
				.setMessage(updateInfo.getContent())
				.setPositiveButton("立即更新", new UpdateDownloadListener(updateInfo, context))
				.setNegativeButton("暂不更新", new UpdateDismissListener())
				.create().show();
	}
}
