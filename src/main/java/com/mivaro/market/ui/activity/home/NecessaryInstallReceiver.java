/*
 * Receiver for HomeNessaryActivity. Install-change and file-delete actions refresh its adapter.
 * Other actions read a DownloadTask from "DOWNLOAD_REQUEST" and call updateInstallingState with
 * true for "action_apk_installing", or with the task's own installing flag otherwise.
 */
package com.mivaro.market.ui.activity.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mivaro.market.core.framework.download.DownloadTask;

final class NecessaryInstallReceiver extends BroadcastReceiver {
    final HomeNessaryActivity activity;

    NecessaryInstallReceiver(HomeNessaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A broadcast with a null action throws NullPointerException here.
        if (intent.getAction().equals("action_installed_app_change") || intent.getAction().equals("action_apk_file_delete")) {
            activity.adapter.notifyDataSetChanged();
        } else {
            DownloadTask dRequest = (DownloadTask) intent.getSerializableExtra("DOWNLOAD_REQUEST");
            // A missing task or apk info drops the broadcast, so updateInstallingState is never
            // given a null task.
            if (dRequest == null || dRequest.getApkInfo() == null) {
                return;
            }
            if ("action_apk_installing".equals(intent.getAction())) {
                HomeNessaryActivity.updateInstallingState(activity, dRequest, true);
            } else {
                HomeNessaryActivity.updateInstallingState(activity, dRequest, dRequest.getApkInfo().isInstalling());
            }
        }
    }
}
