package com.mivaro.market.ui.activity.home;

import android.view.View;

import com.mivaro.market.ui.widget.PageableCompleteListener;

/**
 * When loading completes, hides the uninstalled count. INVISIBLE keeps the buttons' space.
 */
final class EmptyViewListener implements PageableCompleteListener {

	final PhoneNessaryActivity activity;

	EmptyViewListener(PhoneNessaryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete() {
		activity.noInstallCountView.setVisibility(View.GONE);
		activity.selectAllButton.setVisibility(View.INVISIBLE);
		activity.installButton.setVisibility(View.INVISIBLE);
	}
}
