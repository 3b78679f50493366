/*
 * Retrying from the refresh view asks for the next joke page (refresh false) rather than reloading
 * from the start.
 */
package com.mivaro.market.ui.activity.mobilelife;

import com.mivaro.market.ui.widget.OnRetryListener;

/**
 * 刷新监听
 *
 */
final class JokeRefreshListener implements OnRetryListener {
	
	final ConnotationJokeActivity activity;
	
	JokeRefreshListener(ConnotationJokeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRetry() {
		activity.requestJokes(false);
	}
}
