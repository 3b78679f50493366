/*
 * Callback that the state view invokes when the user asks to reload.
 */
package com.mivaro.market.util;

public interface RetryListener {
    void onRetry();
}
