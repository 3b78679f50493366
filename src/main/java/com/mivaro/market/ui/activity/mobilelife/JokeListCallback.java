/*
 * Handles the reply to a joke list page request for ConnotationJokeActivity. A refresh replaces
 * the list and resets jokeLimit, while paging adds to jokeTotal and jokePage. After the jokes are
 * added, the load either ends at once or goes on to fetch a recommendation through
 * RecommendCallback.
 */
package com.mivaro.market.ui.activity.mobilelife;

import java.util.LinkedList;

import com.mivaro.market.core.framework.http.RequestCallback;
import com.mivaro.market.core.model.ConnotationJokeModel;

/**
 * 笑话列表请求回调
 *
 */
final class JokeListCallback extends RequestCallback {
	
	final ConnotationJokeActivity activity;
	
	/**
	 * true for a reload from the start and false for the next page; it decides both the list
	 * handling and what runs after.
	 */
	final boolean refresh;
	
	JokeListCallback(ConnotationJokeActivity activity, boolean refresh) {
		this.activity = activity;
		this.refresh = refresh;
	}
	
	@Override
	public final void onStart() {
		super.onStart();
	}

	@Override
	public final void onSuccess(Object response) {
		LinkedList<ConnotationJokeModel> list = activity.parseJokes((String)response);
		// A null or empty parse is handled like a failed request, so the list is left untouched.
		if (list!=null && list.size()>0){
			if (refresh){
				activity.jokeList.clear();
				// On refresh, jokeLimit is set to the size of the first page; for example, 20
				// jokes give jokeLimit 20.
				activity.jokeLimit = list.size();
				activity.notifyJokesChanged();
			} else {
				activity.jokeTotal = activity.jokeTotal + list.size();
				activity.jokePage++;
			}
			// On refresh this runs after clear(), so the list holds only the new page.
			activity.jokeList.addAll(list);
			// When paging with recommendPage not 0 and recommendTotal at most 0 or already
			// reached, the jokes are shown at once; otherwise a recommendation is fetched before
			// onJokesLoaded.
			if (!refresh && activity.recommendPage != 0
					&& (activity.recommendTotal <= 0
					|| activity.recommendPage >= activity.recommendTotal)) {
				activity.onJokesLoaded(refresh);
			} else {
				// A refresh always takes this branch, so a refreshed list always asks for a
				// recommendation.
				activity.requestNextRecommend(refresh);
			}
		} else {
			activity.onJokesNotLoaded(refresh);
		}
	}

	@Override
	public final void onFailure(Throwable error, int errorNo, String strMsg) {
		activity.onJokesNotLoaded(refresh);
	}
}
