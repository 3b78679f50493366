/*
 * Fades the owner's outline over 500 ms, reposting owner.updater every 16 ms. Alpha is the
 * interpolated remaining fraction, so at 250 ms the input is 0.5 and alpha is 0.875.
 */
package com.mivaro.market.ui.widget;

import android.view.animation.AnimationUtils;

final class OutlineAnimationRunnable implements Runnable {

	final OutlineContainer owner;
	
	OutlineAnimationRunnable(OutlineContainer owner) {
		this.owner = owner;
	}
	
	public final void run() {
		final long currentTime = AnimationUtils.currentAnimationTimeMillis();
		final long elapsedTime = currentTime - owner.startTime;
		// At or past 500 ms, alpha is set to exactly 0 and the owner is stopped.
		if (elapsedTime >= 500L) {
			owner.outlineAlpha = 0.0f;
			owner.invalidate();
			owner.stop();
		} else {
			owner.outlineAlpha = owner.interpolator.getInterpolation(1.0f - (float) elapsedTime / 500.0f);
			owner.invalidate();
			owner.postDelayed(owner.updater, 16L);
		}
	}
	
}
