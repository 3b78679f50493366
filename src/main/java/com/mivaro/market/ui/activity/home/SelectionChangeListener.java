package com.mivaro.market.ui.activity.home;

import android.view.View;

import com.mivaro.market.R;
import com.mivaro.market.ui.adapter.SelectionListener;

final class SelectionChangeListener implements SelectionListener {

	final PhoneNessaryActivity activity;

	SelectionChangeListener(PhoneNessaryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelectionChanged() {
		// INVISIBLE rather than GONE keeps the buttons' space in the layout. The label switches
		// between cancel-all and select-all.
		if (activity.appAdapter.hasSelected()) {
			activity.selectAllButton.setVisibility(View.VISIBLE);
			activity.installButton.setVisibility(View.VISIBLE);
		} else {
			activity.selectAllButton.setVisibility(View.INVISIBLE);
			activity.installButton.setVisibility(View.INVISIBLE);
		}
		if (activity.appAdapter.isAllSelected()) {
			activity.selectAllButton
					.setText(R.string.special_cancle_select_all);
		} else {
			activity.selectAllButton.setText(R.string.lfma_select_all);
		}
	}

}
