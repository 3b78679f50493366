/*
 * Click listener that closes MainActivity's logout dialog.
 */
package com.mivaro.market.ui.activity.home;

import android.view.View;

final class PopupDismissListener implements View.OnClickListener {

	final MainActivity activity;

	PopupDismissListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.logoutDialog.dismiss();
	}

}
