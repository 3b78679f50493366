/*
 * Removes one transfer record when its clear entry is tapped. It deletes the record from the
 * database, deletes the LocalApkModel rows whose filePath equals the record's path, drops the row
 * from the adapter's list by its bound position, and closes any open panel before redrawing.
 */
package com.mivaro.market.ui.adapter3;

import android.view.View;

import com.mivaro.market.core.model.FileTransferRecorderModel;
import com.mivaro.market.core.model.LocalApkModel;

final class RemoveRecordListener implements View.OnClickListener {
	RemoveRecordListener(TransferRecordAdapter adapter,
			FileTransferRecorderModel model, int position) {
		this.adapter = adapter;
		this.model = model;
		this.position = position;
	}

	final TransferRecordAdapter adapter;
	final FileTransferRecorderModel model;
	final int position;

	public final void onClick(View v) {
		adapter.dbHelper.delete(this.model);
		String path = this.model.getPath();
		// Single quotes are doubled so the path stays inside the SQL string literal
		adapter.dbHelper.deleteByWhere(LocalApkModel.class, "filePath = '"
				+ (path == null ? null : path.replace("'", "''")) + "'");
		adapter.records.remove(this.position);
		// Reset because the rows after the removed one shift down by one index.
		adapter.expandedPosition = -1;
		adapter.notifyDataSetChanged();
	}
}
