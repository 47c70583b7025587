/*
 * Leaves the splash screen: starts MainTabActivity and finishes the splash activity, so Back does
 * not return to it.
 */
package com.zenravio.healthassistant.activity;

import android.content.Intent;

/**
 * navigate runnable of the welcome page
 */
final class SplashNavigateRunnable implements Runnable {
    final SplashActivity splashActivity;

    SplashNavigateRunnable(SplashActivity activity) {
        splashActivity = activity;
    }

    @Override
    public final void run() {
        Intent intent = new Intent(splashActivity, MainTabActivity.class);
        splashActivity.startActivity(intent);
        splashActivity.finish();
    }
}
