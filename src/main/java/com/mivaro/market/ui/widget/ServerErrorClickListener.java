/*
 * Tap handler for the server-error part of the error screen, used while the network is connected.
 * It hides the error screen, then calls the retry listener.
 */
package com.mivaro.market.ui.widget;

import android.view.View;
import android.view.View.OnClickListener;

final class ServerErrorClickListener implements OnClickListener {

	final LoadStateView owner;
	
	ServerErrorClickListener(LoadStateView owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View v) {
		owner.hideError();
		owner.retryListener.onRetry();
	}
	
}
