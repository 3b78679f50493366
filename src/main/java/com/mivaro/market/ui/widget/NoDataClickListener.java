/*
 * Tap handler for the whole no-data screen. It hides the error screen, then calls the owner's
 * retry listener.
 */
package com.mivaro.market.ui.widget;

import android.view.View;
import android.view.View.OnClickListener;

final class NoDataClickListener implements OnClickListener {

	final LoadStateView owner;
	
	NoDataClickListener(LoadStateView owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View v) {
		owner.hideError();
		owner.retryListener.onRetry();
	}
	
}
