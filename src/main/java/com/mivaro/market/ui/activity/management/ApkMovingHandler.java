/*
 * Runs on the UI side once AppScanThread has finished scanning. Message code 2, which the scan
 * thread sends when it is done, rebuilds the two adapter groups and shows the list. Any other code
 * is ignored.
 */
package com.mivaro.market.ui.activity.management;

import android.os.Handler;
import android.os.Message;

final class ApkMovingHandler extends Handler {
    final AppMovingActivity activity;

    ApkMovingHandler(AppMovingActivity appMovingActivity) {
        this.activity = appMovingActivity;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 2:
                // Runs before the groups are rebuilt, so any change it makes to the app lists
                // appears in the group sizes.
                AppMovingActivity.collectInternalOnlyApps(this.activity);
                this.activity.groups.clear();
                // Group order matters: toSdApps becomes group 0 and toPhoneApps group 1, and the
                // groupSizes keys 0 and 1 below must follow the same order.
                this.activity.groups.add(this.activity.toSdApps);
                this.activity.groups.add(this.activity.toPhoneApps);
                AppMovingActivity.groupSizes.put(0, this.activity.toSdApps.size());
                AppMovingActivity.groupSizes.put(1, this.activity.toPhoneApps.size());
                this.activity.showLoadedState();
                this.activity.adapter.notifyDataSetChanged();
                return;
            default:
                return;
        }
    }
}
