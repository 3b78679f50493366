/*
 * Reloads the update list through refreshUpdateList on every broadcast it receives. The intent's
 * action and extras are not read.
 */
package com.mivaro.market.ui.activity.management;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class AppUpdateReceiver extends BroadcastReceiver {
    final AppUpdateActivity activity;

    AppUpdateReceiver(AppUpdateActivity appUpdateActivity) {
        this.activity = appUpdateActivity;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        this.activity.refreshUpdateList();
    }
}
