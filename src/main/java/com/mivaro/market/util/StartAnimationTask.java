/*
 * Runnable posted by showLoading that starts the loading AnimationDrawable after that call
 * returns.
 */
package com.mivaro.market.util;

final class StartAnimationTask implements Runnable {
    final LoadStateView stateView;

    StartAnimationTask(LoadStateView loadStateView) {
        this.stateView = loadStateView;
    }

    public final void run() {
        this.stateView.animation.start();
    }
}
