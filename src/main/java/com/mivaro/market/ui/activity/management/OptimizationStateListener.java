/*
 * Reacts to the memory gauge's level changes by recoloring the home fragment's clear panel and
 * one-key button text. It also shows a matching tip string, with one color for each of GREEN,
 * YELLOW and RED.
 */
package com.mivaro.market.ui.activity.management;

import com.mivaro.market.R;
import com.mivaro.market.ui.widget.ProgressLevel;
import com.mivaro.market.ui.widget.ProgressLevelListener;

final class OptimizationStateListener implements ProgressLevelListener {
    final ManagementHomeActivity activity;

    OptimizationStateListener(ManagementHomeActivity managementHomeActivity) {
        this.activity = managementHomeActivity;
    }

    @Override
    public final void onLevelChanged(ProgressLevel progressLevel) {
        switch (progressLevel) {
            case GREEN:
                // Colors are packed ARGB ints, and each level uses the same value for the panel
                // background and the button text. Any other level leaves the UI unchanged.
                this.activity.clearLayout.setBackgroundColor(-12861685);
                this.activity.tipText.setText(R.string.optimization_green);
                this.activity.oneKeyButton.setTextColor(-12861685);
                break;
            case YELLOW:
                this.activity.clearLayout.setBackgroundColor(-1127936);
                this.activity.oneKeyButton.setTextColor(-1127936);
                this.activity.tipText.setText(R.string.optimization_yellow);
                break;
            case RED:
                this.activity.clearLayout.setBackgroundColor(-3261419);
                this.activity.oneKeyButton.setTextColor(-3261419);
                this.activity.tipText.setText(R.string.optimization_red);
                break;
            default:
                break;
        }
    }
}
