/*
 * Click listener that logs the user out by calling logout on its MainActivity.
 */
package com.mivaro.market.ui.activity.home;

import android.view.View;

final class MainClickListener implements View.OnClickListener {

	final MainActivity activity;

	MainClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.logout();
	}

}
