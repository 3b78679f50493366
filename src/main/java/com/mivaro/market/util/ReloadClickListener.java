/*
 * Refresh handler installed when a retry listener is set; it hides the error panel and calls that
 * listener.
 */
package com.mivaro.market.util;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
    final LoadStateView stateView;

    ReloadClickListener(LoadStateView loadStateView) {
        this.stateView = loadStateView;
    }

    public final void onClick(View view) {
        this.stateView.hideError();
        this.stateView.retryListener.onRetry();
    }
}
