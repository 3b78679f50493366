/*
 * Registered by ManagementHomeActivity between onResume and onPause. Each broadcast it receives
 * re-counts pending updates and refreshes the badge through refreshUpdateCount.
 */
package com.mivaro.market.ui.activity.management;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class UpdateCountReceiver extends BroadcastReceiver {
    final ManagementHomeActivity activity;

    UpdateCountReceiver(ManagementHomeActivity managementHomeActivity) {
        this.activity = managementHomeActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.activity.refreshUpdateCount();
    }
}
