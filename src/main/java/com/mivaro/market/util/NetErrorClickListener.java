/*
 * Click listener for the offline error panel with an empty onClick, so taps on the panel itself
 * are consumed and do nothing.
 */
package com.mivaro.market.util;

import android.view.View;

final class NetErrorClickListener implements View.OnClickListener {
    final LoadStateView stateView;

    NetErrorClickListener(LoadStateView loadStateView) {
        this.stateView = loadStateView;
    }

    public final void onClick(View v) {
    }
}
