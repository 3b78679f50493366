/*
 * Settings link on the offline error panel; android.settings.SETTINGS is Settings.ACTION_SETTINGS,
 * which opens the system settings screen.
 */
package com.mivaro.market.util;

import android.content.Intent;
import android.view.View;

final class OpenSettingsClickListener implements View.OnClickListener {
    final LoadStateView stateView;

    OpenSettingsClickListener(LoadStateView loadStateView) {
        this.stateView = loadStateView;
    }

    public final void onClick(View view) {
        this.stateView.context.startActivity(new Intent("android.settings.SETTINGS"));
    }
}
