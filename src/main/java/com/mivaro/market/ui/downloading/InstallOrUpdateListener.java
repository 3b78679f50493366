/*
 * Opens the detail screen for a download row's app when its detail area is clicked. For most
 * packages the screen opens with the ApkDownloadInfo itself. Only when the package is this app's
 * own does it compare version codes against stored ApkUpdateModel records. That comparison decides
 * between opening by package name and opening by the model.
 */
package com.mivaro.market.ui.downloading;

import android.view.View;

import com.mivaro.market.App;
import com.mivaro.market.core.framework.download.ApkDownloadInfo;
import com.mivaro.market.core.model.ApkUpdateModel;
import com.mivaro.market.util.DetailIntentBuilder;

import java.util.List;

final class InstallOrUpdateListener implements View.OnClickListener {

    final ApkDownloadInfo apkInfo;
    final DownloadingAdapter adapter;

    InstallOrUpdateListener(DownloadingAdapter adapter, ApkDownloadInfo apkDownloadInfo) {
        this.adapter = adapter;
        apkInfo=apkDownloadInfo;
    }

    public final void onClick(View v) {
        String packageName = apkInfo.getApkPackageName();
        if (adapter.context.getPackageName().equals(packageName)) {
            int newVersionCode = apkInfo.getApkVersionCode();
            // Takes the highest version code among the stored records for this package. With no
            // records, or a null result, it stays 0, so the package-name path is taken.
            List res = App.getInstance().getDownloadManager().findAllByWhere(
                    ApkUpdateModel.class, "packageName = '" + packageName + "'");
            int oldVersionCode = 0;
            if (res != null) {
                for (Object entry : res) {
                    ApkUpdateModel apkUpdateModel = (ApkUpdateModel) entry;
                    int versionCodeOfServer = apkUpdateModel.getApkVersionCode();
                    if (versionCodeOfServer > oldVersionCode) {
                        oldVersionCode = (int) versionCodeOfServer;
                    }
                }
            }
            // Example: a download with version 12 and a highest stored version of 10 opens by
            // package name. A stored version of 15 opens with the download's model instead.
            if (newVersionCode >= oldVersionCode) {
                new DetailIntentBuilder(adapter.context).setPackageName(apkInfo.getApkPackageName()).build().start();
            } else {
                new DetailIntentBuilder(adapter.context).setApkModel(apkInfo).build().start();
            }
        } else {
            new DetailIntentBuilder(adapter.context).setApkModel(apkInfo).build().start();
        }
    }
}
