/*
 * Toggles which transfer-record row shows its action panel. Tapping the open row sets
 * TransferRecordAdapter.expandedPosition to -1, tapping any other row makes it the open one, and
 * then every row is redrawn.
 */
package com.mivaro.market.ui.adapter3;

import android.view.View;

final class RecordExpandListener implements View.OnClickListener {

	final TransferRecordAdapter adapter;
	final int position;

	RecordExpandListener(final TransferRecordAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public final void onClick(final View v) {
		if (this.adapter.expandedPosition == this.position) {
			this.adapter.expandedPosition = -1;
		} else {
			this.adapter.expandedPosition = this.position;
		}
		this.adapter.notifyDataSetChanged();
	}
}
