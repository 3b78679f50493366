/*
 * Link on the empty-search panel that opens MainActivity with tabIndex 0, started with the state
 * view's context.
 */
package com.mivaro.market.util;

import android.content.Intent;
import android.view.View;

import com.mivaro.market.ui.activity.home.MainActivity;

final class OpenMainClickListener implements View.OnClickListener {
    final LoadStateView stateView;

    OpenMainClickListener(LoadStateView loadStateView) {
        this.stateView = loadStateView;
    }

    public final void onClick(View view) {
        Intent intent = new Intent(this.stateView.context, MainActivity.class);
        intent.putExtra("tabIndex", 0);
        this.stateView.context.startActivity(intent);
    }
}
