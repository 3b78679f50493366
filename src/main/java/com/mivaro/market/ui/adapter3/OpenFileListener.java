/*
 * Opens a transfer record's file when tapped by passing a File built from the record's path, with
 * the adapter's activity, to FileTypeHelper.openFileWithIntent. TransferRecordAdapter attaches it
 * only while that file exists.
 */
package com.mivaro.market.ui.adapter3;

import android.view.View;

import com.mivaro.market.core.model.FileTransferRecorderModel;
import com.mivaro.market.util.FileTypeHelper;

import java.io.File;

final class OpenFileListener implements View.OnClickListener {
	final TransferRecordAdapter adapter;
	final FileTransferRecorderModel model;

	OpenFileListener(TransferRecordAdapter adapter,
			FileTransferRecorderModel model) {
		this.adapter = adapter;
		this.model = model;
	}

	public final void onClick(View view) {
		FileTypeHelper.openFileWithIntent(this.adapter.activity, new File(
				this.model.getPath()));
	}
}
