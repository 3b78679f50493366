/*
 * Handles a tap on a gift row's action button using the install, file and download states captured
 * when the row was bound, so the action matches the label chosen then. An INSTALL_LAYEST state
 * copies the entry's number to the clipboard and launches the game. Otherwise, an old or missing
 * file goes to download control and a latest file starts installation. The adapter supplies the
 * activity, clipboard manager and install location.
 */
package com.mivaro.market.ui.giftexchange;

import android.app.Activity;
import android.content.ClipData;
import android.view.View;
import android.widget.TextView;

import com.mivaro.market.App;
import com.mivaro.market.core.framework.download.DownloadManager;
import com.mivaro.market.core.framework.download.DownloadStatus;
import com.mivaro.market.core.model.GamePackageHisInfoModel;
import com.mivaro.market.util.AppUtils;
import com.mivaro.market.util.FileExistState;
import com.mivaro.market.util.InstallState;

import java.io.File;

final class OperationClickListener implements View.OnClickListener {
    final InstallState installState;
    final GamePackageHisInfoModel model;
    final GiftHistoryAdapter owner;
    final FileExistState fileStatus;
    final TextView statusView;
    final String filePath;
    final DownloadStatus downloadStatus;

    OperationClickListener(GiftHistoryAdapter owner, InstallState installState,
                           GamePackageHisInfoModel model, FileExistState fileStatus,
                           TextView textViewOperation, String filePath,
                           DownloadStatus downloadStatus) {
        this.owner = owner;
        this.installState = installState;
        this.model = model;
        this.fileStatus = fileStatus;
        this.statusView = textViewOperation;
        this.filePath = filePath;
        this.downloadStatus = downloadStatus;
    }

    @Override
    public final void onClick(View v) {
        switch (installState) {
            case INSTALL_LAYEST:
                ClipData clip = ClipData.newPlainText("ID", model.getNumber());
                owner.clipboardManager.setPrimaryClip(clip);
                // Launches by getPack, not by the getApkPackageName value that the adapter uses
                // for the install check.
                AppUtils.launchApp(owner.activity, model.getPack());

                break;
            case INSTALL_OLD:
            case INSTALL_LAGE:
            case UNINSTALL:
                switch (fileStatus) {
                    case EXISTFILE_OLD:
                    case NOT_EXISTFILE:
                        handleDownloadClick(owner, owner.activity, downloadStatus, model);
                        break;
                    case EXISTFILE_LATEST:
                        // The label is read at click time, not bind time, so a tap while it shows
                        // 安装中 starts no second install.
                        if (!"安装中".equals(statusView.getText().toString())) {
                            AppUtils.installApk(owner.activity, new File(filePath));
                        }
                        break;
                }
                break;

        }
    }


    /**
     * STATUS_START pauses the task, and STATUS_COMPLETE calls startTask before
     * handleActionChecked. NORMAL, DELETE, ERROR and PAUSE go straight to handleActionChecked.
     * STATUS_IDLE, shown with the waiting label, has no case, so a tap does nothing.
     */
    void handleDownloadClick(GiftHistoryAdapter owner1, Activity activity, DownloadStatus downloadStatus,
                             GamePackageHisInfoModel model) {
        DownloadManager httpClient = App.getHttpClient();
        switch (downloadStatus) {
            case STATUS_NORMAL:
            case STATUS_DELETE:
            case STATUS_ERROR:
                httpClient.handleActionChecked(model, owner1.installLocation, activity, true);
                break;
            case STATUS_COMPLETE:
                httpClient.startTask(model);
                httpClient.handleActionChecked(model, owner1.installLocation, activity, true);
                break;
            case STATUS_PAUSE:

                httpClient.handleActionChecked(model, owner1.installLocation, activity, true);
                break;
            case STATUS_START:

                httpClient.pause(model);
                break;
        }
    }
}
