/*
 * Completion listener for a pageable load that hides the not-installed count and both action
 * buttons on the PhoneNessaryActivity once loading finishes.
 */
package com.mivaro.market.ui.activity.home;

import android.view.View;

import com.mivaro.market.ui.widget.PageableCompleteListener;

final class EmptyViewListener implements PageableCompleteListener {

	final PhoneNessaryActivity activity;

	EmptyViewListener(PhoneNessaryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete() {
		activity.tvNoInstallCount.setVisibility(View.GONE);
		// INVISIBLE rather than GONE keeps the buttons' layout space, so the bottom bar does not
		// collapse while the count text is removed entirely.
		activity.selectAllBt.setVisibility(View.INVISIBLE);
		activity.installBt.setVisibility(View.INVISIBLE);
	}
}
