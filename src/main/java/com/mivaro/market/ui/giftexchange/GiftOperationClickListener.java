/*
 * Carries out the action behind a gift row's install control, using the install state, file state
 * and download status that GiftAdapter.updateOperation captured at bind time. An installed latest
 * version is launched, a current apk file is installed, and otherwise the download task is paused,
 * resumed or restarted through the app-wide DownloadManager. The captured values are not read
 * again, so the action matches the label shown when the row was last bound.
 */
package com.mivaro.market.ui.giftexchange;

import android.view.View;
import android.widget.TextView;

import com.mivaro.market.App;
import com.mivaro.market.core.framework.download.DownloadManager;
import com.mivaro.market.core.framework.download.DownloadStatus;
import com.mivaro.market.core.model.BaseApkModel;
import com.mivaro.market.util.AppUtils;
import com.mivaro.market.util.FileExistState;
import com.mivaro.market.util.InstallState;

import java.io.File;

final class GiftOperationClickListener implements View.OnClickListener {

    final GiftAdapter adapter;
    final InstallState installType;
    final String packageName;
    final FileExistState fileStatus;
    final TextView operationView;
    final String filePath;
    final DownloadStatus status;
    final BaseApkModel model;

    GiftOperationClickListener(GiftAdapter adapter, InstallState installType, String packageName, FileExistState fileStatus, TextView operationView, String filePath, DownloadStatus status, BaseApkModel model) {
        this.adapter = adapter;
        this.installType = installType;
        this.packageName = packageName;
        this.fileStatus = fileStatus;
        this.operationView = operationView;
        this.filePath = filePath;
        this.status = status;
        this.model = model;
    }

    @Override
    public final void onClick(View view) {
        switch (installType) {
            case INSTALL_LAYEST:
                AppUtils.launchApp(this.adapter.activity, packageName);
                break;
            case INSTALL_LAGE:
            case UNINSTALL:
            case INSTALL_OLD:
                switch (fileStatus) {
                    case EXISTFILE_LATEST:
                        // Checks for the installing label that updateOperation sets from the
                        // model's installing flag, so a click during an install does not start
                        // another one.
                        if (!"安装中".equals(operationView.getText().toString())) {
                            AppUtils.installApk(this.adapter.activity,
                                    new File(filePath));
                        }
                        break;
                    case EXISTFILE_OLD:
                    case NOT_EXISTFILE: {
                        DownloadManager manager = App.getHttpClient();
                        // STATUS_IDLE has no case here, so a click on the waiting label does
                        // nothing.
                        switch (status) {
                            case STATUS_START:
                                manager.pause(model);
                                break;
                            // Normal, failed, deleted and paused tasks all go through
                            // handleActionChecked with the adapter's install mode and true.
                            case STATUS_NORMAL:
                            case STATUS_ERROR:
                            case STATUS_DELETE:
                                // 开始任务
                                manager.handleActionChecked(
                                        model, adapter.installMode,
                                        adapter.activity, true);
                                break;
                            case STATUS_PAUSE:
                                manager.handleActionChecked(
                                        model, adapter.installMode,
                                        adapter.activity, true);
                                break;
                            // A completed task with no current apk file is started again first,
                            // then handled like the cases above.
                            case STATUS_COMPLETE:
                                manager.startTask(model);
                                manager.handleActionChecked(
                                        model, adapter.installMode,
                                        adapter.activity, true);
                                break;
                        }
                        break;
                    }
                }
                break;
        }
    }

}
