/*
 * Opens a share dialog for a downloaded APK. When the path given at bind time is empty or no file
 * exists there, it shares the task's APK info as data. Otherwise it shares the local file together
 * with its package name, app name and an icon read from the APK file. The file check runs at click
 * time, so a file removed after binding falls back to the info share.
 */
package com.mivaro.market.ui.downloading;

import android.text.TextUtils;
import android.view.View;

import com.mivaro.market.core.framework.download.ApkDownloadInfo;
import com.mivaro.market.core.framework.download.DownloadTask;
import com.mivaro.market.core.model.ShareDataModel;
import com.mivaro.market.ui.dialoag.ShareDialog;
import com.mivaro.market.util.CommonUtils;

import java.io.File;

final class ShareClickListener implements View.OnClickListener {
    final DownloadedAdapter adapter;
    final String apkPath;
    final DownloadTask item;
    final ApkDownloadInfo apkInfo;

    ShareClickListener(DownloadedAdapter adapter, String apkPath, DownloadTask item, ApkDownloadInfo apkInfo) {
        this.adapter = adapter;
        this.apkPath = apkPath;
        this.item = item;
        this.apkInfo = apkInfo;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(apkPath) || !new File(apkPath).exists()) {
            final ShareDialog dialog0 = new ShareDialog(adapter.context);
            ShareDataModel shareData = new ShareDataModel(ShareDataModel.ShareType.APK_DATA);
            shareData.setApkModel(item.getApkInfo());
            dialog0.setShareData(shareData);
            dialog0.show();
        } else {
            final ShareDialog dialog1 = new ShareDialog(adapter.context);
            ShareDataModel shareData1 = new ShareDataModel(ShareDataModel.ShareType.APK_DATA);
            // The icon is read from the APK at apkPath, which the check above has confirmed
            // exists.
            shareData1.setShareApk(apkInfo.getApkPackageName(),
                    apkInfo.getApkName(),
                    CommonUtils.getApkIcon(apkPath, adapter.context),
                    apkPath);
            dialog1.setShareData(shareData1);
            dialog1.show();
        }
    }
}
