package com.mivaro.market.ui.dialoag;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mivaro.market.core.framework.download.DownloadTask;
import com.mivaro.market.ui.activity.management.FreeShareConfigureActivity;

/**
 * Waits for the download a ShareDialog asked for ("onSuccess"); once the shared apk's file is
 * there, the zero-traffic share goes on with it.
 */
final class ShareResultReceiver extends BroadcastReceiver {
    final ShareDialog dialog;

    private ShareResultReceiver(ShareDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * The byte argument is ignored.
     */
    ShareResultReceiver(ShareDialog dialog, byte ignored) {
        this(dialog);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        DownloadTask task = (DownloadTask) intent.getSerializableExtra("DOWNLOAD_REQUEST");
        if (task != null && dialog.apkShare != null
                && dialog.apkShare.getPackageName().equals(task.getApkInfo().getApkPackageName())) {
            FreeShareConfigureActivity.start(dialog.context, task.getDestUrl());
        }
    }
}
