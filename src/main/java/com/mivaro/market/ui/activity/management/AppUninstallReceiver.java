/*
 * Reloads the uninstall screen's app list whenever this receiver gets a broadcast. It fetches the
 * installed apps again, reverses them to match the order that AppUninstallLoadCallback uses, and
 * replaces the contents of the activity's existing list instead of assigning a new one. It depends
 * on activity.apps and activity.adapter already having been set by the load callback.
 */
package com.mivaro.market.ui.activity.management;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mivaro.market.core.model.InstalledAppInfoModel;
import com.mivaro.market.util.CommonUtils;

import java.util.Collections;
import java.util.List;

final class AppUninstallReceiver extends BroadcastReceiver {
    final AppUninstallActivity activity;

    AppUninstallReceiver(AppUninstallActivity appUninstallActivity) {
        this.activity = appUninstallActivity;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        List<InstalledAppInfoModel> apps = CommonUtils.getInstalledApps(this.activity, 1);
        Collections.reverse(apps);
        // Clearing and refilling keeps the same list object in activity.apps, so the adapter built
        // over it only needs to be notified.
        this.activity.apps.clear();
        this.activity.apps.addAll(apps);
        this.activity.adapter.notifyDataSetChanged();
    }
}
