/*
 * Picks the install button's action from the install and file states captured when the listener
 * was built. A click never re-reads them, so the captured values decide the action until a new
 * listener replaces this one.
 */
package com.mivaro.market.ui.activity.details;

import android.view.View;

import com.mivaro.market.core.framework.download.DownloadStatus;
import com.mivaro.market.core.model.BaseApkModel;
import com.mivaro.market.util.AppUtils;
import com.mivaro.market.util.FileExistState;
import com.mivaro.market.util.InstallState;

import java.io.File;

/**
 * Handles a click on the install button: opens the installed app, installs a
 * downloaded apk, or starts the download.
 */
final class InstallClickListener implements View.OnClickListener {
    final DetailActivity activity;
    final InstallState installState;
    final String apkPath;
    final FileExistState fileState;
    final BaseApkModel model;
    final String fileName;
    final DownloadStatus apkFile;

    InstallClickListener(DetailActivity activity,
                         InstallState installState, String apkPath, FileExistState fileState,
                         BaseApkModel model, String fileName, DownloadStatus status
    ) {
        this.activity = activity;
        this.installState = installState;
        this.apkPath = apkPath;
        this.fileState = fileState;
        this.model = model;
        this.fileName = fileName;
        this.apkFile = status;
    }

    @Override
    public final void onClick(View v) {
        // INSTALL_LAYEST launches the installed app with apkPath; UNINSTALL, INSTALL_OLD and
        // INSTALL_LAGE fall through to the file check; any other state does nothing.
        switch (installState) {
            case INSTALL_LAYEST:
                AppUtils.launchApp(activity, apkPath);
                break;
            case UNINSTALL:
            case INSTALL_OLD:
            case INSTALL_LAGE:
                switch (fileState) {
                    case EXISTFILE_LATEST:
                        // While this apk is being installed, a second click starts no other
                        // installer; this break leaves only the inner switch.
                        if (model.isInstalling()) {
                            // if apk file is installing, do nothing.
                            break;
                        }
                        // fileName is used as the path of the downloaded apk file.
                        AppUtils.installApk(activity, new File(
                                fileName));
                        break;
                    // A missing file and an outdated file both go to the activity's download
                    // handling, with the captured status and model.
                    case NOT_EXISTFILE:
                    case EXISTFILE_OLD:
                        activity.handleDownloadAction(apkFile, model);
                        break;
                }
                break;
            default:
                break;
        }
    }
}
