/*
 * Toggles which InstalledAppAdapter2 row shows its action panel. Tapping the open row closes it by
 * setting expandedPosition to -1, and tapping any other row opens that one instead.
 */
package com.mivaro.market.ui.adapter3;

import android.view.View;

final class ExpandToggleListener implements View.OnClickListener {
	ExpandToggleListener(InstalledAppAdapter2 adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	final InstalledAppAdapter2 adapter;
	final int position;

	public final void onClick(View view) {
		if (adapter.expandedPosition == this.position) {
			adapter.expandedPosition = -1;
		} else {
			adapter.expandedPosition = this.position;
		}
		// Every row is redrawn because both the previously open row and the new one must change.
		adapter.notifyDataSetChanged();
	}
}
