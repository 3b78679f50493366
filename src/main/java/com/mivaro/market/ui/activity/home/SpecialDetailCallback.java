/*
 * Request callback for the topic detail call that passes a successful response to
 * SpecialDetailActivity.parseSubject.
 */
package com.mivaro.market.ui.activity.home;

import com.mivaro.market.core.framework.http.RequestCallback;

final class SpecialDetailCallback extends RequestCallback<String> {

	final SpecialDetailActivity activity;

	SpecialDetailCallback(SpecialDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String t) {
		super.onSuccess(t);
		SpecialDetailActivity.parseSubject(activity, t);
	}

	/**
	 * Failures are ignored, so the header keeps its placeholder and the title is left unchanged.
	 */
	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}

}
