/*
 * Starts the given frame animation when run. LoadStateView posts it to the loading image, so the
 * start is deferred until that view's message queue runs it.
 */
package com.mivaro.market.ui.widget;

import android.graphics.drawable.AnimationDrawable;

final class AnimationStarter implements Runnable {

	final LoadStateView owner;
	final AnimationDrawable animation;
	
	AnimationStarter(LoadStateView owner, AnimationDrawable animation) {
		this.owner = owner;
		this.animation = animation;
	}
	
	@Override
	public final void run() {
		animation.start();
	}
	
}
