package com.mivaro.market.util;

import com.mivaro.market.core.framework.HttpClient2;
import com.mivaro.market.core.framework.http.RequestCallback;

/**
 * Reply to the silent login: only the logged-in state is updated.
 */
final class SilentLoginCallback extends RequestCallback<Object> {
	final HttpClient2 dataManager;

	SilentLoginCallback(HttpClient2 dataManager) {
		this.dataManager = dataManager;
	}

	@Override
	public void onSuccess(Object result) {
		LoginUtils.updateLoginState((String) result);
	}
}
