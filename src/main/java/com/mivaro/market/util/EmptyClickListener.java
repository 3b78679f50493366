/*
 * Click listener for the empty-data panel whose onClick does nothing; registering it makes the
 * panel consume taps.
 */
package com.mivaro.market.util;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
    final LoadStateView stateView;

    EmptyClickListener(LoadStateView loadStateView) {
        this.stateView = loadStateView;
    }

    public final void onClick(View v) {
    }
}
