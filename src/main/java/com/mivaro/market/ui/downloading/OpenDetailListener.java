/*
 * Opens the detail screen for a downloaded APK. For any other package, it passes the download info
 * as the model. For this app's own package, it looks up stored ApkUpdateModel rows for the package
 * and takes the highest version code. It then opens by package name when the downloaded version is
 * at least that high, or by the download info when a newer update is recorded.
 */
package com.mivaro.market.ui.downloading;

import android.view.View;

import com.mivaro.market.App;
import com.mivaro.market.core.framework.download.ApkDownloadInfo;
import com.mivaro.market.core.model.ApkUpdateModel;
import com.mivaro.market.util.DetailIntentBuilder;

import java.util.List;

final class OpenDetailListener implements View.OnClickListener {
    final DownloadedAdapter adapter;
    final ApkDownloadInfo apkInfo;

    OpenDetailListener(DownloadedAdapter adapter, ApkDownloadInfo apkInfo) {
        this.adapter = adapter;
        this.apkInfo = apkInfo;
    }

    @Override
    public void onClick(View v) {
        String packageName = apkInfo.getApkPackageName();
        String applicationId = adapter.context.getPackageName();
        if (applicationId.equals(packageName)) {
            int versionCode = apkInfo.getApkVersionCode();//当前版本号
            int latestVersionCode = 0;//最新版本号
            List<ApkUpdateModel> apkModelList = App.getInstance()
                    .getDownloadManager()
                    .findAllByWhere(ApkUpdateModel.class,
                            "packageName = '" + packageName + "'");
            // With a null result or no rows, the latest stays 0, so any version passes the check
            // below. Example: version 5 against rows of 3 and 7 gives a latest of 7, and since 5 <
            // 7 the screen opens by model.
            if (apkModelList != null) {
                for (ApkUpdateModel apk : apkModelList) {
                    latestVersionCode = apk.getApkVersionCode() > latestVersionCode ? apk.getApkVersionCode()
                            : latestVersionCode;
                }
            }
            if (versionCode >= latestVersionCode) {
                new DetailIntentBuilder(adapter.context).setPackageName(apkInfo.getApkPackageName()).build().start();
            } else {
                new DetailIntentBuilder(adapter.context).setApkModel(apkInfo).build().start();
            }

        } else {
            new DetailIntentBuilder(adapter.context).setApkModel(apkInfo).build().start();
        }
    }
}
