/*
 * Retry action for the rules screen's error view; each retry calls loadRules, issuing a fresh
 * request.
 */
package com.mivaro.market.ui.activity.giftpackages;

final class RulesRetryListener implements com.mivaro.market.util.RetryListener {
		final RulesLoadCallback callback;

		public RulesRetryListener(RulesLoadCallback rulesLoadCallback) {
			this.callback = rulesLoadCallback;
		}

		@Override
		public final void onRetry() {
			callback.activity.loadRules();
		}
		
	}
