/*
 * Carries out the action of a suggestion row's button, using the install state, file state and
 * download status captured when the button was bound. Depending on those, it launches the app,
 * installs the APK on disk, or starts, pauses or resumes the download through the shared download
 * manager.
 */
package com.mivaro.market.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.mivaro.market.App;
import com.mivaro.market.core.framework.download.DownloadManager;
import com.mivaro.market.core.framework.download.DownloadStatus;
import com.mivaro.market.core.model.BaseApkModel;
import com.mivaro.market.util.AppUtils;
import com.mivaro.market.util.InstallState;

import java.io.File;

final class LoadButtonClickListener implements View.OnClickListener {
    final AssociateSearchAdapter adapter;
    final BaseApkModel model;
    final String packageName;
    final String apkPath;
    final com.mivaro.market.util.InstallState status;
    final com.mivaro.market.util.FileExistState existState;
    final com.mivaro.market.core.framework.download.DownloadStatus statusType;

    /**
     * Parameters are stored by position: btnLoad becomes the install state in status, string
     * becomes packageName and apkPath2 becomes apkPath.
     */
    LoadButtonClickListener(AssociateSearchAdapter associateSearchAdapter, InstallState btnLoad, String string,
            com.mivaro.market.util.FileExistState existState, String apkPath2, DownloadStatus status,
            BaseApkModel apkModel) {
        this.adapter = associateSearchAdapter;
        this.status = btnLoad;
        this.packageName = string;
        this.existState = existState;
        this.apkPath = apkPath2;
        this.statusType = status;
        this.model = apkModel;
    }

    @Override
    public void onClick(View v) {
        Log.i("", "------------>btnLoad");
        // The branching mirrors updateButton in AssociateSearchAdapter, so each click does what
        // the label promised; an install state with no case does nothing.
        switch (status) {
            case INSTALL_LAYEST:
                AppUtils.launchApp(adapter.context, packageName);
                break;
            case UNINSTALL:
            case INSTALL_OLD:
            case INSTALL_LAGE:
                switch (existState) {
                    case EXISTFILE_LATEST:
                        AppUtils.installApk(adapter.context, new File(apkPath));
                        break;
                    case EXISTFILE_OLD:
                    case NOT_EXISTFILE:
                        asyncLoadAction(adapter.context, statusType, model, apkPath);
                        break;
                }
                break;
        }
    }

    /**
     * 根据下载状态开始、暂停或继续下载
     */
    private void asyncLoadAction(Context context, DownloadStatus statusType, BaseApkModel model, String apkPath) {
        DownloadManager client = App.getHttpClient();
        // A normal, failed or deleted download and a paused one all go through downloadExternal,
        // and a running one is paused. A completed one calls startTask before downloadExternal.
        // STATUS_IDLE has no case, so clicking a waiting download does nothing.
        switch (statusType) {
            case STATUS_NORMAL:
            case STATUS_ERROR:
            case STATUS_DELETE:
                client.downloadExternal(model);
                break;
            case STATUS_START:
                client.pause(model);
                break;
            case STATUS_PAUSE:
                client.downloadExternal(model);
                break;
            case STATUS_COMPLETE:
                client.startTask(model);
                client.downloadExternal(model);
                break;
        }
    }
}
