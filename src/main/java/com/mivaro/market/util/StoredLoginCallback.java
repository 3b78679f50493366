package com.mivaro.market.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.mivaro.market.App;
import com.mivaro.market.core.framework.HttpClient2;
import com.mivaro.market.core.framework.http.RequestCallback;

import java.lang.reflect.Method;

/**
 * Reply to the login with the stored account: a passed login goes on to the gate callback; a
 * failed one opens the login screen unless the callback's onReject handled it (returned true).
 * Without a callback, a passed login answers the calling Activity's request as the login screen
 * does on success: onActivityResult(requestCode, RESULT_OK, null).
 */
final class StoredLoginCallback extends RequestCallback<Object> {
	final GateCallback callback;
	final Context context;
	final int requestCode;
	final Intent loginIntent;

	StoredLoginCallback(GateCallback callback, HttpClient2 dataManager, Context context, int requestCode,
			Intent loginIntent, Intent intent) {
		this.callback = callback;
		this.context = context;
		this.requestCode = requestCode;
		this.loginIntent = loginIntent;
	}

	@Override
	public void onSuccess(Object result) {
		LoginUtils.updateLoginState((String) result);
		if (App.isLoggedInFlag()) {
			if (callback != null) {
				callback.onPass();
			} else if (context instanceof Activity && requestCode >= 0) {
				deliverResult();
			}
		} else {
			reject();
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		reject();
	}

	private void deliverResult() {
		try {
			Method onResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class,
					Intent.class);
			onResult.setAccessible(true);
			onResult.invoke(context, requestCode, Activity.RESULT_OK, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void reject() {
		if (callback == null || !callback.onReject()) {
			LoginUtils.launchIntent(context, loginIntent, requestCode);
		}
	}
}
