/*
 * Connects the load state view's retry action to MobileLifeFragment.loadData, which re-checks the
 * network before loading again.
 */
package com.mivaro.market.ui.activity.mobilelife;

import com.mivaro.market.ui.widget.OnRetryListener;

/**
 * 重新加载接口
 */
final class MobileLifeFragmentRetryListener implements OnRetryListener {

	final MobileLifeFragment fragment;
	
	MobileLifeFragmentRetryListener(MobileLifeFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onRetry() {
		fragment.loadData();
	}

}
