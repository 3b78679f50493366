/*
 * Refresh link on the offline error panel: hides the error panel, then calls the state view's
 * retry listener, which must be set.
 */
package com.mivaro.market.util;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
    final LoadStateView stateView;

    RefreshClickListener(LoadStateView loadStateView) {
        this.stateView = loadStateView;
    }

    public final void onClick(View view) {
        this.stateView.hideError();
        this.stateView.retryListener.onRetry();
    }
}
