/*
 * Keeps the shown apk's installing flag in step with install broadcasts and redraws the download
 * button. "action_apk_installing" sets the flag, any other received action clears it, and nothing
 * happens while apkDetails is not yet loaded.
 */
package com.mivaro.market.ui.activity.details;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Marks the shown apk as installing or not and refreshes the progress UI.
 */
final class InstallStateReceiver extends BroadcastReceiver {
    final DetailActivity activity;

    InstallStateReceiver(DetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (activity.apkDetails != null) {
            if ("action_apk_installing".equals(intent
                    .getAction())) {
                activity.apkDetails.setInstalling(true);
            } else {
                activity.apkDetails.setInstalling(false);
            }
            // Redraws after either outcome so the button reflects the new flag.
            activity.refreshDownloadButton(activity.apkDetails);
        }
    }
}
