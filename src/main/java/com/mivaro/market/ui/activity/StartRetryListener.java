/*
 * Update-check callback that continues normal startup through initAfterStart whether the app is
 * current or the check failed, so neither outcome stops the launch.
 */
package com.mivaro.market.ui.activity;

import com.mivaro.market.util.UpdateCallback;

/**
 * 初始化跳转页面
 */
final class StartRetryListener implements UpdateCallback {
	final StartActivity activity;

	StartRetryListener(StartActivity init) {
		activity = init;
	}

	@Override
	public final void onUpToDate() {
		StartActivity.initAfterStart(activity);
	}

	@Override
	public final void onCheckFailed() {
		StartActivity.initAfterStart(activity);
	}
}
