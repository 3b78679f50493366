/*
 * Saves the reply to the sign-in status request into SignInManager's preferences, stamped with the
 * current time.
 */
package com.mivaro.market.util;

import android.text.TextUtils;

import com.mivaro.market.core.framework.http.RequestCallback;

final class SignInStatusCallback extends RequestCallback {
	final SignInManager manager;

	SignInStatusCallback(SignInManager signInManager) {
		manager = signInManager;
	}

	public final void onSuccess(Object result) {
		String stringResult = (String) result;
		super.onSuccess(stringResult);
		// The reply is matched as raw text, so only "status":"0" or "status":"1" written exactly
		// like this counts; anything else saves nothing.
		if (!TextUtils.isEmpty(stringResult) && stringResult.contains("\"status\":\"0\"")) {
			manager.saveSignStatus(false, System.currentTimeMillis());
		} else if (!TextUtils.isEmpty(stringResult) && stringResult.contains("\"status\":\"1\"")) {
			manager.saveSignStatus(true, System.currentTimeMillis());
		}
	}

	public final void onFailure(Throwable t, int retryCount, String strMsg) {
		super.onFailure(t, retryCount, strMsg);
	}
}
