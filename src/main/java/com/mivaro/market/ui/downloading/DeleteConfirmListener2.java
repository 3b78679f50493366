/*
 * Confirm-button handler for the download delete dialog: it closes the TipDialog, then removes the
 * row's task through the DownloadManager held by DeleteItemListener, passing true.
 */
package com.mivaro.market.ui.downloading;

import android.view.View;

import com.mivaro.market.ui.dialoag.TipDialog;

final class DeleteConfirmListener2 implements View.OnClickListener {
	final DeleteItemListener itemListener;
	final TipDialog dialog;

	DeleteConfirmListener2(DeleteItemListener deleteItemListener, TipDialog tipDialog) {
		itemListener=deleteItemListener;
		dialog=tipDialog;
	}

	public final void onClick(View v) {
		dialog.dismiss();
        itemListener.downloadManager.remove(itemListener.task, true);
	}
}
