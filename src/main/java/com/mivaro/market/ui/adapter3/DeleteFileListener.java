/*
 * Deletes the file at a transfer record's path when tapped, then asks the record adapter to
 * redraw, so that row's getView checks the file again and shows the deleted state.
 */
package com.mivaro.market.ui.adapter3;

import android.view.View;

import com.mivaro.market.core.model.FileTransferRecorderModel;

import java.io.File;

final class DeleteFileListener implements View.OnClickListener {

	final TransferRecordAdapter adapter;
	final FileTransferRecorderModel model;

	DeleteFileListener(TransferRecordAdapter adapter,
			FileTransferRecorderModel model) {
		this.adapter = adapter;
		this.model = model;
	}

	public final void onClick(final View v) {
		new File(this.model.getPath()).delete();
		this.adapter.notifyDataSetChanged();
	}
}
