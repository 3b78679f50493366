/*
 * Listens for "notice_success" and asks the download manager to download the shown apk again. The
 * broadcast's "apkid" extra is only logged; the apk used is the activity's apkDetails, and the
 * broadcast is ignored while that is still null.
 */
package com.mivaro.market.ui.activity.details;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.mivaro.market.App;
import com.mivaro.market.core.framework.download.DownloadManager;
import com.mivaro.market.core.model.ApkDetailsModel;

/**
 * On "notice_success", hands the shown apk to the download manager again.
 */
final class NoticeSuccessReceiver extends BroadcastReceiver {
    final DetailActivity activity;

    NoticeSuccessReceiver(DetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        DownloadManager manager;
        if (intent.getAction().equals("notice_success")) {
            Log.d("debug", "------------>NOTICE_SUCCESS"
                    + intent.getStringExtra("apkid"));
            if (activity.apkDetails != null) {
                // App.getHttpClient supplies the DownloadManager, and redownload takes the whole
                // details model.
                manager = App.getHttpClient();
                ApkDetailsModel details = activity.apkDetails;
                manager.redownload(details);
            }
        }
    }
}
