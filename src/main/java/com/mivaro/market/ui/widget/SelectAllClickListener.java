/*
 * Toggle for the select-all popup. When everything is selected, it restores the select-all label
 * and empties the selection; otherwise it sets the unselect-all label and copies every item into
 * the selection.
 */
package com.mivaro.market.ui.widget;

import android.view.View;

final class SelectAllClickListener implements View.OnClickListener {

	final SelectAllPopup popup;

	SelectAllClickListener(SelectAllPopup params) {
		this.popup = params;
	}

	@Override
	public final void onClick(View paramView) {
		if (this.popup.allSelected) {
			this.popup.resetToSelectAll();
			this.popup.selectedItems.clear();
		} else {
			this.popup.setUnselectAll();
			this.popup.selectedItems.clear();
			this.popup.selectedItems.addAll(this.popup.allItems);
		}
	}
}
