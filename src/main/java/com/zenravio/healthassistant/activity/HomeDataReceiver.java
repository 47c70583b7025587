/*
 * Refreshes the home list when its broadcast arrives, by telling the activity's adapter that its
 * data changed.
 */
package com.zenravio.healthassistant.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * receiver that refreshes the list adapter
 */
final class HomeDataReceiver extends BroadcastReceiver {
    final HomeActivity homeActivity;

    HomeDataReceiver(HomeActivity activity) {
        homeActivity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        System.out.println("7878878");
        // The broadcast can arrive before the adapter exists, so a null adapter is skipped.
        if (homeActivity.adapter != null) {
            System.out.println("979797");
            homeActivity.adapter.notifyDataSetChanged();
        }
    }
}
