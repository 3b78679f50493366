/*
 * String request callback tied to MainActivity; its start and failure hooks only pass through to
 * the RequestCallback defaults.
 */
package com.mivaro.market.ui.activity.home;

import com.mivaro.market.core.framework.http.RequestCallback;

final class MainRequestCallback extends RequestCallback<String> {

	final MainActivity activity;

	MainRequestCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
	}
}
