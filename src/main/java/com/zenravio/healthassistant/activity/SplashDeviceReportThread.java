/*
 * Registers this device with the account service off the main thread, sending the telephony device
 * ID and the phone model.
 */
package com.zenravio.healthassistant.activity;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.zenravio.commons.account.AccountManager;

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
            TelephonyManager telephonyManager = (TelephonyManager) splashActivity.getSystemService(Context.TELEPHONY_SERVICE);
            String deviceID = telephonyManager.getDeviceId();
            // Spaces are stripped from the model, so "A B" becomes "AB".
            String deviceModel = Build.MODEL.replace(" ", "");
            AccountManager.registerDevice(splashActivity, deviceID, deviceModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
