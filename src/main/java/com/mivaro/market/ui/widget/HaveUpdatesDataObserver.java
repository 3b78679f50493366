/*
 * On each data change, rebuilds the HaveUpdatesView's update views through refreshUpdateViews
 * before the base notification runs.
 */
package com.mivaro.market.ui.widget;

import android.database.DataSetObserver;

final class HaveUpdatesDataObserver extends DataSetObserver {

	final HaveUpdatesView haveUpdatesView;

	HaveUpdatesDataObserver(HaveUpdatesView haveUpdatesView) {
		this.haveUpdatesView = haveUpdatesView;
	}

	@Override
	public void onChanged() {
		HaveUpdatesView.refreshUpdateViews(haveUpdatesView);
		super.onChanged();
	}
}
