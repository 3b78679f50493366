/*
 * Broadcast receiver for HomeListFragment. Installed-app-change and file-delete actions refresh
 * the fragment's main adapter and the adapters of its two update views. Any other action reads a
 * DownloadTask from "DOWNLOAD_REQUEST" and passes it to HomeListFragment.refreshInstalling with an
 * installing flag.
 */
package com.mivaro.market.ui.activity.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mivaro.market.core.framework.download.DownloadTask;

final class InstallStatusReceiver extends BroadcastReceiver {
    final HomeListFragment owner;

    InstallStatusReceiver(HomeListFragment homeListFragment) {
        owner = homeListFragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A broadcast with a null action throws NullPointerException here.
        if (intent.getAction().equals("action_installed_app_change") || intent.getAction().equals("action_apk_file_delete")) {
            owner.adapter.notifyDataSetChanged();
            owner.haveUpdatesView.getAdapter().notifyDataSetChanged();
            owner.updatesDottedView.getAdapter().notifyDataSetChanged();
        } else {
            DownloadTask dRequest = (DownloadTask) intent.getSerializableExtra("DOWNLOAD_REQUEST");
            if ("action_apk_installing".equals(intent.getAction())) {
                HomeListFragment.refreshInstalling(owner, dRequest, true);
            } else {
                // A null task or null apk info gives false, but the task, even when null, is still
                // passed to refreshInstalling.
                HomeListFragment.refreshInstalling(owner, dRequest, (dRequest == null || dRequest.getApkInfo() == null) ? false : dRequest.getApkInfo().isInstalling());
            }
        }
    }
}
