/*
 * Forwards the popup window's dismissal to the SelectAllPopup's PopupStateListener, and does
 * nothing when none is set.
 */
package com.mivaro.market.ui.widget;

import android.widget.PopupWindow;

final class SelectAllDismissListener implements PopupWindow.OnDismissListener {

	final SelectAllPopup popup;

	SelectAllDismissListener(SelectAllPopup params) {
		this.popup = params;
	}

	@Override
	public final void onDismiss() {
		if (this.popup.listener != null)
			this.popup.listener.onDismiss();
	}
}
