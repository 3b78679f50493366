/*
 * Cubic ease-out, f(x) = 1 + (x - 1)^3, so f(0) = 0, f(0.5) = 0.875 and f(1) = 1.
 */
package com.mivaro.market.ui.widget;

import android.view.animation.Interpolator;

final class OutlineInterpolator implements Interpolator {

	final OutlineContainer owner;
	
	OutlineInterpolator(OutlineContainer owner) {
		this.owner = owner;
	}
	
	public final float getInterpolation(float input) {
		input -= 1.0f;
		return 1.0f + input * input * input;
	}
	
}
