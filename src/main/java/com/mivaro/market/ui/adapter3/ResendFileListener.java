/*
 * Starts a new send of a record's file when its resend entry is tapped, passing the adapter's
 * activity and the record's path to FreeShareConfigureActivity.start. TransferRecordAdapter sets
 * it only for outgoing records whose file still exists.
 */
package com.mivaro.market.ui.adapter3;

import android.view.View;

import com.mivaro.market.core.model.FileTransferRecorderModel;
import com.mivaro.market.ui.activity.management.FreeShareConfigureActivity;

final class ResendFileListener implements View.OnClickListener {
	ResendFileListener(TransferRecordAdapter adapter, FileTransferRecorderModel model) {
		this.adapter = adapter;
		this.model = model;
	}

	final TransferRecordAdapter adapter;
	final FileTransferRecorderModel model;

	public final void onClick(View view) {
		FreeShareConfigureActivity.start(this.adapter.activity, this.model.getPath());
	}
}
