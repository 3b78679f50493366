/*
 * Sign-in listener for MainActivity that shows the signed-in state in the sliding menu on success,
 * or on one specific error code.
 */
package com.mivaro.market.ui.activity.home;

import com.mivaro.market.util.SignInListener;

final class MainStateListener implements SignInListener {

	final MainActivity activity;

	private MainStateListener(MainActivity activity) {
		this.activity = activity;
	}

	MainStateListener(MainActivity activity, byte marker) {
		this(activity);
	}

	@Override
	public void onSuccess() {
		// signInManager may be null, and in that case the success callback does nothing.
		if (activity.signInManager != null) {
			activity.signInManager.showSignedIn(activity.slidingMenu);
		}
	}

	@Override
	public void onError(String error) {
		// Only the code "1016", compared without regard to case, is handled like success; any
		// other error leaves the menu unchanged.
		if ("1016".equalsIgnoreCase(error)) {
			if (activity.signInManager != null) {
				activity.signInManager.showSignedIn(activity.slidingMenu);
			}
		}
	}

}
