package com.zenravio.healthassistant.activity;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.zenravio.commons.report.DeviceReporter;

/**
 * background thread to report the device info
 */
final class SplashDeviceReportThread extends Thread {
    final SplashActivity splashActivity;

    SplashDeviceReportThread(SplashActivity activity) {
        splashActivity = activity;
    }

    @Override
    public final void run() {
        try {
            // Any failure, such as a missing permission, is only logged so the splash flow
            // continues.
            TelephonyManager telephonyManager = (TelephonyManager) splashActivity.getSystemService(Context.TELEPHONY_SERVICE);
            String deviceID = telephonyManager.getDeviceId();
            // Spaces are removed from the model name, e.g. "A B 1" becomes "AB1".
            String deviceModel = Build.MODEL.replace(" ", "");
            DeviceReporter.reportDevice(splashActivity, deviceID, deviceModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
