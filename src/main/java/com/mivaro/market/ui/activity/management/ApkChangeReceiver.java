/*
 * Broadcast receiver that redraws the APK management list when an intent it is registered for
 * arrives. It does this by calling notifyDataSetChanged on the owning activity's adapter.
 */
package com.mivaro.market.ui.activity.management;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ApkChangeReceiver extends BroadcastReceiver {
    final ApkManagementActivity activity;

    ApkChangeReceiver(ApkManagementActivity apkManagementActivity) {
        this.activity = apkManagementActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.activity.adapter.notifyDataSetChanged();
    }
}
