/*
 * Asks before deleting a downloaded entry. On click it builds a TipDialog in the adapter's
 * context, titled with the delete-file string, with a message naming the app. It hands
 * confirmation to DeleteConfirmListener, which dismisses the dialog and removes the task through
 * the captured DownloadManager. The fields are package-visible so that listener can read them.
 */
package com.mivaro.market.ui.downloading;

import android.view.View;

import com.mivaro.market.R;
import com.mivaro.market.core.framework.download.ApkDownloadInfo;
import com.mivaro.market.core.framework.download.DownloadManager;
import com.mivaro.market.core.framework.download.DownloadTask;
import com.mivaro.market.ui.dialoag.TipDialog;

final class DeleteClickListener implements View.OnClickListener {
    final DownloadedAdapter adapter;
    final ApkDownloadInfo apkInfo;
    final DownloadManager downloadManager;
    final DownloadTask item;

    DeleteClickListener(DownloadedAdapter adapter, ApkDownloadInfo apkInfo, DownloadManager downloadManager, DownloadTask item) {
        this.adapter = adapter;
        this.apkInfo = apkInfo;
        this.downloadManager = downloadManager;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        final TipDialog dialog = new TipDialog(adapter.context, adapter.context.getString(R.string.delete_file));
        dialog.setMessageText(adapter.context.getString(R.string.delete_downloaded_item, apkInfo
                .getApkName()));
        dialog.setConfirmListener(new DeleteConfirmListener(this, dialog));
        dialog.show();
    }
}
