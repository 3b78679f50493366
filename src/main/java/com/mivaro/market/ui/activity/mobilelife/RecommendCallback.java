/*
 * Handles the reply to a single recommendation request made during a joke load. A parsed
 * recommendation is appended after the jokes, and recommendPage is reset to 1 on refresh or
 * increased when paging. Success and failure both return control to the activity's
 * requestNextRecommend.
 */
package com.mivaro.market.ui.activity.mobilelife;

import com.mivaro.market.core.model.RecommendModel;
import com.mivaro.market.core.framework.http.RequestCallback;
import com.mivaro.market.util.LogUtil;

final class RecommendCallback extends RequestCallback{
	
	final ConnotationJokeActivity activity;
	
	RecommendCallback(ConnotationJokeActivity activity, boolean refresh) {
		this.activity = activity;
		this.refresh = refresh;
	}

	/**
	 * Mirrors the JokeListCallback flag for the same load, so requestNextRecommend continues the
	 * same refresh or paging cycle.
	 */
	final boolean refresh;
	
	@Override
	public final void onStart() {
		super.onStart();
	}

	@Override
	public final void onSuccess(Object response) {
		RecommendModel recommendModel = activity.parseRecommend((String)response);
		if (recommendModel!=null){
			if (refresh){
				// A refresh starts recommendation counting again at 1, because the joke list was
				// cleared.
				activity.recommendPage = 1;
			} else {
				activity.recommendPage++;
			}
			LogUtil.debug("ConnotationJokeActivity", "offerLast" + recommendModel.getApkName()+"cucommendCount" +activity. recommendPage);
			// Appending places the recommendation after the jokes already added for this page.
			activity.jokeList.offerLast(recommendModel);
		} else {
			LogUtil.debug("ConnotationJokeActivity", "getOneRecommend() success recommendModel==null");
		}
		// Called after success, a null parse, and in onFailure, so the load always ends after the
		// recommendation reply.
		activity.requestNextRecommend(refresh);
	}

	@Override
	public final void onFailure(Throwable throwable, int errorNo, String errorMsg) {
		LogUtil.debug("ConnotationJokeActivity", "getOneRecommend() failure");
		// A failure does not change recommendPage or the list.
		activity.requestNextRecommend(refresh);
	}
}
