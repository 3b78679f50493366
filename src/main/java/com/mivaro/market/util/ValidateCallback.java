/*
 * Turns the validation POST result into handler messages for the owning InnerAppValidator: a
 * non-empty body is stored in responseJson and sent as 1 for parsing, an empty body as 3, and a
 * failed request as 9 when there is no network or 3 otherwise.
 */
package com.mivaro.market.util;

import android.text.TextUtils;

import com.mivaro.market.core.framework.http.RequestCallback;

final class ValidateCallback extends RequestCallback {
	final InnerAppValidator owner;  
	ValidateCallback(InnerAppValidator owner) {
		this.owner = owner;
	}
	@Override
	public final void onStart() {
		super.onStart();
	}

    @Override
	public final void onSuccess(Object t) {

		super.onSuccess((String) t);
		owner.responseJson = (String) t;
		if (!TextUtils.isEmpty(owner.responseJson)) {
			owner.handler.sendEmptyMessage(1);
		} else {
			owner.handler.sendEmptyMessage(3);
		}
	}

	@Override
	public final void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		// A failure with no network sends the no-network message. Other failures are reported like
		// an empty response.
		if (!CommonUtils.isNetworkConnected(owner.context)) {
			owner.handler.sendEmptyMessage(9);
		} else {
			owner.handler.sendEmptyMessage(3);
		}
	}
}
