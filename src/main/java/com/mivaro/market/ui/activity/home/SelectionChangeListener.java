/*
 * Selection listener that shows the select-all and install buttons only while at least one item is
 * checked. It also switches the select-all label between select all and cancel, depending on
 * whether every item is checked.
 */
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
		if (activity.adapter.hasCheckedItem()) {
			activity.selectAllBt.setVisibility(View.VISIBLE);
			activity.installBt.setVisibility(View.VISIBLE);
		} else {
			activity.selectAllBt.setVisibility(View.INVISIBLE);
			activity.installBt.setVisibility(View.INVISIBLE);
		}
		// This check is independent of the one above. With nothing checked the buttons are hidden,
		// and the label is set according to isAllChecked.
		if (activity.adapter.isAllChecked()) {
			activity.selectAllBt
					.setText(R.string.special_cancle_select_all);
		} else {
			activity.selectAllBt.setText(R.string.lfma_select_all);
		}
	}

}
