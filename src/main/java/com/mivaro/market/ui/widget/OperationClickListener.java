/*
 * Click handler for an OperationButton that captures the app and file state when it is created and
 * acts on that state when tapped. It first notifies the button's own action listener. It then
 * either launches the installed app, passes the tap to OperationButton's download handling, or
 * installs the downloaded file. The install runs silently on a background thread or goes through
 * AppUtils.installApk.
 */
package com.mivaro.market.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.mivaro.market.App;
import com.mivaro.market.core.framework.download.DownloadStatus;
import com.mivaro.market.core.framework.download.DownloadTask;
import com.mivaro.market.core.model.BaseApkModel;
import com.mivaro.market.util.AppUtils;
import com.mivaro.market.util.FileExistState;
import com.mivaro.market.util.InstallState;
import com.mivaro.market.util.SettingsStore;

import java.io.File;

final class OperationClickListener implements OnClickListener {

	final OperationButton button;
	final Context context;
	final InstallState action;
	final BaseApkModel apkModel;
	final DownloadTask downloadTask;
	final String packageName;
	final String filePath;
	final DownloadStatus downloadStatus;
	final FileExistState installState;
	
	OperationClickListener(OperationButton button, InstallState action, Context context, String packageName,
			FileExistState installState, DownloadTask downloadTask, String filePath, DownloadStatus downloadStatus,
			BaseApkModel apkModel) {
		this.button = button;
		this.action = action;
		this.context = context;
		this.packageName = packageName;
		this.installState = installState;
		this.downloadTask = downloadTask;
		this.filePath = filePath;
		this.downloadStatus = downloadStatus;
		this.apkModel = apkModel;
	}
	
	@Override
	public final void onClick(final View v) {
		if (button.clickListener != null) {
			button.clickListener.onAction();
		}
		// INSTALL_LAYEST launches the app. UNINSTALL, INSTALL_LAGE and INSTALL_OLD share the
		// file-state branch, and any other action does nothing.
		switch (action) {
        case INSTALL_LAYEST:
            AppUtils.launchApp(context, packageName);
            break;
        case UNINSTALL:
        case INSTALL_LAGE:
        case INSTALL_OLD:
            // A missing or old file goes to download handling, while a latest file is installed.
            switch (installState) {
                 case NOT_EXISTFILE:
                 case EXISTFILE_OLD:
                	 OperationButton.handleDownloadClick(button, downloadStatus, apkModel);
                      break;
                 case EXISTFILE_LATEST:
                     // 4109: installing
                     if (button.state != 4109) {
                          // A silent install needs both the auto-install setting and an su binary.
                          // The state and installing flag are set before the thread starts, so the
                          // guard above already blocks the next tap.
                          if (SettingsStore.isAutoInstall(App.getInstance()) && SettingsStore.hasSuBinary()) {
                              button.setState(4109);
                              downloadTask.getApkInfo().setInstalling(true);
                              new Thread(new InstallTaskRunnable(this)).start();
                          } else {
                              // Otherwise, the file at filePath is passed to AppUtils.installApk.
                              AppUtils.installApk(context, new File(filePath));
                          }
                     }
                     break;
                 default:
                      break;
            }
            break;
        default:
            break;
       }
	}
}
