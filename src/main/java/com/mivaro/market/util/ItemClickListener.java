package com.mivaro.market.util;

import android.content.Context;
import android.content.Intent;

import com.mivaro.market.App;
import com.mivaro.market.core.framework.HttpClient2;
import com.mivaro.market.core.framework.http.RequestCallback;

/**
 * Reply to the login with the stored account: a passed login goes on to the gate callback; a
 * failed one opens the login screen unless the callback's onReject handled it (returned true).
 */
final class ItemClickListener extends RequestCallback<Object> {
	final GateCallback callback;
	final HttpClient2 dataManager;
	final Context context;
	final int requestCode;
	final Intent loginIntent;
	final Intent intent;

	ItemClickListener(GateCallback callback, HttpClient2 dataManager, Context context, int requestCode,
			Intent loginIntent, Intent intent) {
		this.callback = callback;
		this.dataManager = dataManager;
		this.context = context;
		this.requestCode = requestCode;
		this.loginIntent = loginIntent;
		this.intent = intent;
	}

	@Override
	public void onSuccess(Object result) {
		LoginUtils.updateLoginState((String) result);
		if (App.isLoggedInFlag()) {
			if (callback != null) {
				callback.onPass();
			}
		} else {
			reject();
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		reject();
	}

	private void reject() {
		if (callback == null || !callback.onReject()) {
			LoginUtils.launchIntent(context, loginIntent, requestCode);
		}
	}
}
