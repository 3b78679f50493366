/*
 * Tap handler for the server-error panel: hides the error panel, then calls the state view's retry
 * listener, which must be set.
 */
package com.mivaro.market.util;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    final LoadStateView stateView;

    RetryClickListener(LoadStateView loadStateView) {
        this.stateView = loadStateView;
    }

    public final void onClick(View v) {
        this.stateView.hideError();
        this.stateView.retryListener.onRetry();
    }
}
