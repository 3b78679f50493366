/*
 * Refresh-button handler that showError attaches when a retry listener is set. It hides the error
 * screen, then calls that listener.
 */
package com.mivaro.market.ui.widget;

import android.view.View;
import android.view.View.OnClickListener;

final class RetryClickListener implements OnClickListener {

	final LoadStateView owner;
	
	RetryClickListener(LoadStateView owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View v) {
		owner.hideError();
		owner.retryListener.onRetry();
	}
	
}
