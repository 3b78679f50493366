package com.mivaro.market.ui.widget;

import android.view.View;

final class HaveUpdatesClickListener implements View.OnClickListener {

	final HaveUpdatesView haveUpdatesView;

	HaveUpdatesClickListener(HaveUpdatesView haveUpdatesView) {
		this.haveUpdatesView = haveUpdatesView;
	}

	@Override
	public void onClick(View v) {
		// Every click only calls ignoreAllUpdates; the clicked view is ignored.
		HaveUpdatesView.ignoreAllUpdates(haveUpdatesView);
	}

}
