/*
 * A single no-argument callback that LoadStateView's tap handlers call to retry loading.
 */
package com.mivaro.market.ui.widget;

public interface OnRetryListener {
    void onRetry();
}
