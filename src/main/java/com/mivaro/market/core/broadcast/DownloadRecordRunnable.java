/*
 * Deletes the downloaded APK of a package once it is installed, only when the auto-delete setting
 * is on: the task is found by package name through App.getHttpClient and its destination file is
 * removed. PackageReceiver calls run directly, so it runs on the receiver's thread.
 */
package com.mivaro.market.core.broadcast;

import com.mivaro.market.App;
import com.mivaro.market.core.framework.download.DownloadTask;
import com.mivaro.market.util.ApkUtils;
import com.mivaro.market.util.SettingsStore;

final class DownloadRecordRunnable implements Runnable {
    final PackageReceiver owner;
    private String packageName;

    public DownloadRecordRunnable(final PackageReceiver owner, final String packageName) {
        super();
        this.owner = owner;
        this.packageName = packageName;
    }

    @Override
    public final void run() {
        if (SettingsStore.isAutoApkDelete(App.getInstance())) {
            final DownloadTask taskByPackage = App.getHttpClient().findTaskByPackage(this.packageName);
            if (taskByPackage != null) {
                ApkUtils.deleteFile(taskByPackage.getDestUrl());
            }
        }
    }
}
