/*
 * Handles the reply to the sign-in check. It parses the SigninModel; when sign_flag is 1 it
 * records today's sign-in and broadcasts signedInAction, and when it is 0 it broadcasts
 * unsignedInAction. It then forwards the raw reply to an optional caller callback.
 */
package com.mivaro.market.util;

import android.content.Intent;

import com.google.gson.Gson;
import com.mivaro.market.core.account.AccountActions;
import com.mivaro.market.core.framework.http.RequestCallback;
import com.mivaro.market.core.model.SigninModel;

import java.lang.reflect.Type;

final class SignInCheckCallback extends RequestCallback {
	final SignInManager	 owner;
	final RequestCallback callback;

	public final void onSuccess(Object result) {
		String content = (String) result;

		super.onSuccess(content);

		// Any parse or null-data failure is swallowed, so the caller's callback still receives the
		// reply.
		try {
			Gson gson = new Gson();
			Type type = new SigninStatusType(owner).getType();
			SigninModel signInModel = gson.fromJson(content, type);
            SigninModel.Data data = signInModel.getData();
            String code = data.getError_code();
            String signedInToday = data.getSign_flag();
            // A flag other than 1 or 0 sends no broadcast.
            if ("1".equalsIgnoreCase(signedInToday)) {
            	owner.recordSignInSuccess();
            	owner.context.sendBroadcast(new Intent(AccountActions.signedInAction));
            }else if ("0".equalsIgnoreCase(signedInToday)) {
            	owner.context.sendBroadcast(new Intent(AccountActions.unsignedInAction));
            }else if ("1003".equals(code)) {
            }
		} catch (Exception e) {
		}

		if (callback != null) {
			callback.onSuccess(content);
		}
	}

	/**
	 * Failures pass through unchanged to the caller's callback, if one was given.
	 */
	public final void onFailure(Throwable t, int strMsg, String content) {
		super.onFailure(t, strMsg, content);
		if (callback != null) {
			callback.onFailure(t, strMsg, content);
		}
	}

	SignInCheckCallback(SignInManager signInManager, RequestCallback requestCallback) {
		super();
		owner = signInManager;
		callback = requestCallback;
	}
}
