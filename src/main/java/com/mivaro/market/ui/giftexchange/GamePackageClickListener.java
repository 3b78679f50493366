package com.mivaro.market.ui.giftexchange;

import android.view.View;

/**
 * Row tap handler for GamePackageAdapter. Tapping the expanded row collapses it to -1, tapping any
 * other row expands that one, and then the whole list redraws.
 */
final class GamePackageClickListener implements View.OnClickListener {
	final int position;
	final GamePackageAdapter adapter;

	GamePackageClickListener(GamePackageAdapter adapter, int position) {
		this.adapter = adapter;

		this.position = position;
	}

	public final void onClick(View v) {
		if (adapter.selectedPosition == position) {
			adapter.selectedPosition = -1;
		} else {
			adapter.selectedPosition = position;
		}
		adapter.notifyDataSetChanged();
	}
}
