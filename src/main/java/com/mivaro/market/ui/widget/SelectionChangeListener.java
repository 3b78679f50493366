/*
 * Recomputes the select-all popup's label whenever a watched list reports a change.
 */
package com.mivaro.market.ui.widget;

import com.mivaro.market.util.ChangeListener;

final class SelectionChangeListener implements ChangeListener {

	final SelectAllPopup popup;

	SelectionChangeListener(SelectAllPopup params) {
		this.popup = params;
	}

	@Override
	public final void onChanged() {
		this.popup.updateSelectAllState();
	}
}
