/*
 * Reacts to download and install broadcasts for DownLoadmanagerActivity. Actions that change the
 * lists re-query both lists, redraw the tab titles and rebuild both fragments. The paused, started
 * and failed actions only patch the matching visible row in the downloading tab. The task arrives
 * as the serializable extra "DOWNLOAD_REQUEST".
 */
package com.mivaro.market.ui.activity.downloadmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mivaro.market.core.framework.download.DownloadTask;

final class DownloadReceiver extends BroadcastReceiver {
    final DownLoadmanagerActivity activity;

    DownloadReceiver(DownLoadmanagerActivity host) {
        this.activity = host;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        DownloadTask request = (DownloadTask) intent.getSerializableExtra("DOWNLOAD_REQUEST");
        if (action.equals("onDelete") || action.equals("onSuccess")
                || action.equals("onenque") || action.equals("action_installed_app_change")
                || action.equals("action_apk_file_delete") || action.equals("action_apk_installing")) {
            activity.refreshLists();
            // Setting the tab adapter again makes the tabs redraw with the counts refreshLists
            // just wrote. The selected tab is then restored to the current page.
            activity.scrollingTabs.setTabAdapter(activity.tabTitleAdapter);
            activity.scrollingTabs.updateSelectedTab(activity.viewPager.getCurrentItem());
            // For an installing broadcast, the first completed task with the same apk id is
            // flagged before the fragments rebuild, so the flag is present when the new adapter
            // binds.
            boolean installing = "action_apk_installing".equals(action);
            if (installing) {
                for (int i = 0; i < activity.downloadedList.size(); i++) {
                    DownloadTask task = activity.downloadedList.get(i);
                    if (task.getApkInfo().getApkId().equals(request.getApkInfo().getApkId())) {
                        task.getApkInfo().setInstalling(installing);
                        break;
                    }
                }
            }
            activity.downloadedFragment.refresh();
            activity.downloadingFragment.refresh();
        } else if (action.equals("onPaused") || action.equals("onStart")
                || action.equals("onFailed")) {
            // This is the lighter path, with no re-query or rebuild. Only the row whose task id
            // equals the sent task's id is redrawn.
            activity.downloadingFragment.updateItem(request);
        }
    }
}
