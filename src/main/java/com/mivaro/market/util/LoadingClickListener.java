/*
 * Click listener for the loading panel with an empty onClick, so taps on the spinner are consumed
 * and do nothing.
 */
package com.mivaro.market.util;

import android.view.View;

final class LoadingClickListener implements View.OnClickListener {
    final LoadStateView stateView;

    LoadingClickListener(LoadStateView loadStateView) {
        this.stateView = loadStateView;
    }

    public final void onClick(View v) {
    }
}
