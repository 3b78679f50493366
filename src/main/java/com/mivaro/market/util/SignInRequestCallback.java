/*
 * Passes a successful sign-in reply to SignInManager.parseSignResult; on a network failure it
 * shows an error toast and reports unkown to the manager's listener.
 */
package com.mivaro.market.util;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.framework.http.RequestCallback;

final class SignInRequestCallback extends RequestCallback {
	final SignInManager manager;

	SignInRequestCallback(SignInManager signInManager) {
		manager = signInManager;
	}

	@Override
	public final void onStart() {
		super.onStart();
	}

	@Override
	public final void onSuccess(Object result) {
		String content = (String) result;
		// Parsing, toasts and listener calls all happen before the base onSuccess runs.
		manager.parseSignResult(content);
		super.onSuccess(content);
	}

	@Override
	public final void onFailure(Throwable t, int strResId, String content) {
		super.onFailure(t, strResId, content);
		ToastUtils.showToast(App.getInstance().getString(
				R.string.sign_in_network_fail));

		if (manager.listener != null) {
			SignInListener listener = manager.listener;
			listener.onError("unkown");
		}
	}
}
