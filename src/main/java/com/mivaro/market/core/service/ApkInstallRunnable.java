/*
 * Runs after a download finishes and hands the downloaded APK to an installer, unless that task's
 * APK is already marked as installing.
 */
package com.mivaro.market.core.service;

import com.mivaro.market.App;
import com.mivaro.market.core.framework.download.DownloadTask;
import com.mivaro.market.util.AppUtils;
import com.mivaro.market.util.InstallHelper;
import com.mivaro.market.util.SettingsStore;

import java.io.File;

final class ApkInstallRunnable implements Runnable {

    private DownloadTask request;

    final DownloadService service;

    public ApkInstallRunnable(DownloadService service, DownloadTask request) {
        this.service = service;
        this.request = request;
    }

    @Override
    public final void run() {
        // An APK already marked as installing gets nothing more, so the same task is not handed to
        // an installer a second time while one install is under way.
        if (request.getApkInfo().isInstalling()) {

        } else {
            if (SettingsStore.isAutoInstall(App.getInstance())) {
                // 下载完成之后 自动安装
                InstallHelper.getInstance().installApk(App.getInstance(), request);
            } else {
                // 跳转到安装界面
                AppUtils.installApk(App.getInstance(), new File(request.getDestUrl()));
            }
        }
    }
}
