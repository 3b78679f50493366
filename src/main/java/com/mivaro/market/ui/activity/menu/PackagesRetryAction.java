/*
 * Retry hook installed by PackagesLoadCallback.onFailure; a retry re-runs loadUserBrilliant
 * through the callback's activity reference.
 */
package com.mivaro.market.ui.activity.menu;

import com.mivaro.market.util.RetryListener;

final class PackagesRetryAction implements RetryListener {
    final PackagesLoadCallback callback;

    PackagesRetryAction(PackagesLoadCallback callback) {
        this.callback = callback;
    }

    @Override
	public final void onRetry() {
    	callback.activity.loadUserBrilliant();
    }
}
