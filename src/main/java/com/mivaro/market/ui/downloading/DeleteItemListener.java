/*
 * Delete-area click handler for a download row. It builds a TipDialog whose message names the app,
 * and wires its confirm button to DeleteConfirmListener2. That listener reads this object's
 * downloadManager and task fields, so nothing is removed until the user confirms.
 */
package com.mivaro.market.ui.downloading;

import android.view.View;

import com.mivaro.market.R;
import com.mivaro.market.core.framework.download.ApkDownloadInfo;
import com.mivaro.market.core.framework.download.DownloadManager;
import com.mivaro.market.core.framework.download.DownloadTask;
import com.mivaro.market.ui.dialoag.TipDialog;

final class DeleteItemListener implements View.OnClickListener {
	final ApkDownloadInfo apkInfo;
	final DownloadManager downloadManager;
	final DownloadTask task;
	final DownloadingAdapter adapter;

	DeleteItemListener(DownloadingAdapter adapter, ApkDownloadInfo apkDownloadInfo,
			DownloadManager httpClient, DownloadTask apkDownLoad) {
		this.adapter = adapter;

		apkInfo = apkDownloadInfo;
		downloadManager = httpClient;
		task = apkDownLoad;
	}

	public final void onClick(View v) {
		final TipDialog dialog = new TipDialog(adapter.context);
		dialog.setMessageText(adapter.context.getString(R.string.delete_downloading_item, apkInfo.getApkName()));
		// Passes both this listener and the dialog, so the confirm handler can dismiss the dialog
		// and reach the task.
		dialog.setConfirmListener(new DeleteConfirmListener2(this, dialog));
		dialog.show();
	}
}
