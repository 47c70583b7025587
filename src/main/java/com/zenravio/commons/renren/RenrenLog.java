package com.zenravio.commons.renren;

import android.util.Log;

import com.zenravio.healthassistant.app.AppConstants;

/**
 * Output is dropped unless AppConstants.debugMode is set. logError always uses the tag
 * "ZENRAVIO_CLIENT".
 */
public final class RenrenLog {

  public static void logError(String errorLog) {
    if (AppConstants.debugMode) {
      Log.e("ZENRAVIO_CLIENT", errorLog);
    }
  }

  public static void logErrorWithTag(String TAG, String errorLog) {
    if (AppConstants.debugMode) {
      Log.e(TAG, errorLog);
    }
  }

  public static void logDebug(String TAG, String errorLog) {
    if (AppConstants.debugMode) {
      Log.d(TAG, errorLog);
    }
  }
}
