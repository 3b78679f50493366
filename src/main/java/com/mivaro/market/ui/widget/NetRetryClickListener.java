/*
 * Refresh-button handler for the offline error screen. It hides the error screen, then calls the
 * owner's retry listener.
 */
package com.mivaro.market.ui.widget;

import android.view.View;
import android.view.View.OnClickListener;

final class NetRetryClickListener implements OnClickListener {

	final LoadStateView owner;
	
	NetRetryClickListener(LoadStateView owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View v) {
		owner.hideError();
		owner.retryListener.onRetry();
	}
	
}
