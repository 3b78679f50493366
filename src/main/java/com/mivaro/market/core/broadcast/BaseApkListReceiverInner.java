/*
 * Updates the owner's BaseApkModel list from a broadcast using early returns: installed-app change
 * and file deletion refresh the whole list, the installing action marks the matching visible row
 * as installing, and every other action copies the DownloadTask's installing flag onto the
 * matching visible row. The task comes from the "DOWNLOAD_REQUEST" extra and is read before any
 * branch.
 */
package com.mivaro.market.core.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.mivaro.market.core.framework.download.DownloadTask;
import com.mivaro.market.core.model.BaseApkModel;

final class BaseApkListReceiverInner extends BroadcastReceiver {
    final BaseApkListReceiver owner;

    BaseApkListReceiverInner(final BaseApkListReceiver owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        final DownloadTask downloadTask = (DownloadTask) intent.getSerializableExtra("DOWNLOAD_REQUEST");
        if (intent.getAction().equals("action_installed_app_change") || intent.getAction().equals("action_apk_file_delete")) {
            this.owner.adapter.notifyDataSetChanged();
            return;
        }
        if ("action_apk_installing".equals(intent.getAction())) {
            final int headerViewsCount = this.owner.listView.getHeaderViewsCount();
            final int lastVisiblePosition = this.owner.listView.getLastVisiblePosition();
            final int firstVisiblePosition = this.owner.listView.getFirstVisiblePosition();
            final int count = this.owner.adapter.getCount();
            // Adapter index is list position minus header count; with two headers, position 5 is
            // item 3, and getChildAt(5 - firstVisible) is its view, since children exist only for
            // visible rows.
            for (int i = firstVisiblePosition; i <= lastVisiblePosition; ++i) {
                final int n = i - headerViewsCount;
                if (n >= 0 && n < count) {
                    final BaseApkModel item = this.owner.adapter.getItem(n);
                    if (downloadTask.getApkInfo().getApkId().equals(item.getApkId())) {
                        item.setInstalling(true);
                        final View child = this.owner.listView.getChildAt(i - firstVisiblePosition);
                        this.owner.adapter.bindView(child, item);
                        // Only the first matching visible row is rebound; later matches keep their
                        // old view.
                        return;
                    }
                }
            }
            return;
        }
        boolean installing = false;
        // Unlike the installing branch, this path returns early when the task or its apk info is
        // missing, leaving every row unchanged.
        if (downloadTask == null || downloadTask.getApkInfo() == null) {
            return;
        }
        installing = downloadTask.getApkInfo().isInstalling();
        final int headerViewsCount2 = this.owner.listView.getHeaderViewsCount();
        final int lastVisiblePosition2 = this.owner.listView.getLastVisiblePosition();
        final int firstVisiblePosition2 = this.owner.listView.getFirstVisiblePosition();
        final int count2 = this.owner.adapter.getCount();
        for (int j = firstVisiblePosition2; j <= lastVisiblePosition2; ++j) {
            final int n2 = j - headerViewsCount2;
            if (n2 >= 0 && n2 < count2) {
                final BaseApkModel item2 = this.owner.adapter.getItem(n2);
                // The task's installing flag is copied, so a broadcast whose apk info says false
                // clears an earlier installing mark.
                if (downloadTask.getApkInfo().getApkId().equals(item2.getApkId())) {
                    item2.setInstalling(installing);
                    final View child2 = this.owner.listView.getChildAt(j - firstVisiblePosition2);
                    this.owner.adapter.bindView(child2, item2);
                    return;
                }
            }
        }
    }
}
