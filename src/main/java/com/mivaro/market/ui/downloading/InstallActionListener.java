/*
 * Handles a click on the install button of a downloaded row, acting on the install and file states
 * captured when the row was bound. If the newest version is installed, it launches the app. For an
 * uninstalled or older installed version, it installs the downloaded file when that file is the
 * latest version and no install is already running. When the file is an older version or is
 * missing, it deletes the task, starts a fresh download of the same APK and switches the screen to
 * the downloading tab.
 */
package com.mivaro.market.ui.downloading;

import android.view.View;

import com.mivaro.market.core.framework.download.ApkDownloadInfo;
import com.mivaro.market.core.framework.download.DownloadManager;
import com.mivaro.market.core.framework.download.DownloadTask;
import com.mivaro.market.ui.activity.downloadmanager.DownLoadmanagerActivity;
import com.mivaro.market.util.AppUtils;
import com.mivaro.market.util.FileExistState;
import com.mivaro.market.util.InstallState;

import java.io.File;

final class InstallActionListener implements View.OnClickListener {
    final InstallState installState;
    final ApkDownloadInfo apkInfo;
    final FileExistState fileState;
    final DownloadTask item;
    final DownloadManager downloadManager;
    final DownloadedAdapter adapter;

    InstallActionListener(DownloadedAdapter adapter, InstallState installState, ApkDownloadInfo apkInfo, FileExistState fileState, DownloadTask item, DownloadManager downloadManager) {
        this.adapter = adapter;
        this.installState = installState;
        this.apkInfo = apkInfo;
        this.fileState = fileState;
        this.item = item;
        this.downloadManager = downloadManager;
    }

    @Override
    public void onClick(View v) {
        switch (installState) {
            case INSTALL_LAYEST: {//安装最新版本
                AppUtils.launchApp(adapter.context, apkInfo.getApkPackageName());
            }
            break;
            // The two upgrade states and UNINSTALL share one path; states not named in this switch
            // do nothing on click.
            case INSTALL_LAGE:
            case INSTALL_OLD:
            case UNINSTALL: {
                switch (fileState) {
                    case EXISTFILE_LATEST: {//已下载但未安装 , 安装文件存在
                        if (!apkInfo.isInstalling()) {
                            AppUtils.installApk(adapter.context, new File(item.getDestUrl()));
                        }
                    }
                    break;
                    case EXISTFILE_OLD:
                    case NOT_EXISTFILE: {//重新下载安装文件不存在
                        // The old task is deleted before the new download is queued. The cast that
                        // follows needs the adapter's context to be a DownLoadmanagerActivity.
                        downloadManager.delete(item);
                        downloadManager.downloadExternal(apkInfo);
                        ((DownLoadmanagerActivity) adapter.context).selectDownloadingTab();
                    }
                    break;
                    default:
                        break;
                }
            }
            break;
            default:
                break;
        }
    }

}
