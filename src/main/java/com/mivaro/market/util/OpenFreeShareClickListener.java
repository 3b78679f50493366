/*
 * Opens FreeShareConfigureActivity from the error panel's transfer link, starting it with the
 * context the state view was built with.
 */
package com.mivaro.market.util;

import android.content.Intent;
import android.view.View;

import com.mivaro.market.ui.activity.management.FreeShareConfigureActivity;

final class OpenFreeShareClickListener implements View.OnClickListener {
    final LoadStateView stateView;

    OpenFreeShareClickListener(LoadStateView loadStateView) {
        this.stateView = loadStateView;
    }

    public final void onClick(View view) {
        this.stateView.context.startActivity(new Intent(this.stateView.context, FreeShareConfigureActivity.class));
    }
}
