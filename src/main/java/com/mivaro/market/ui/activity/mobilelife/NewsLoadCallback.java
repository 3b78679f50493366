package com.mivaro.market.ui.activity.mobilelife;

import android.view.View;

import com.mivaro.market.core.framework.http.RequestCallback;
import com.mivaro.market.core.model.NewModel;
import com.mivaro.market.util.LogUtil;

import java.util.LinkedList;

/**
 * 请求完成回调
 */
final class NewsLoadCallback extends RequestCallback {

	final NewsActivity activity;

	final boolean refresh;

	NewsLoadCallback(NewsActivity activity, boolean refresh) {
		this.activity = activity;
		this.refresh = refresh;
	}

	@Override
	public final void onStart() {
		// The scroll listener reads isLoading to avoid starting a second page request while this
		// one runs.
		activity.isLoading = true;
		// The full-screen loading view appears only for the first load. Later pages rely on the
		// list footer.
		if (activity.newsList.size() == 0) {
			activity.loadingController.showLoading();
		}
	};

	@Override
	public final void onSuccess(Object response) {
		String jsonResult = (String) response;
		LogUtil.debug(NewsActivity.TAG, "jsonResult = " + jsonResult);
		// hide loading
		activity.loadingController.hideLoading();

		if (refresh) {
			// The refresh state ends before parsing, so it ends whether or not the response holds
			// any news.
			activity.newsListView.finishRefresh();
		}
		LinkedList<NewModel> newTmpList = activity.parseNews(jsonResult);
		if (newTmpList != null && newTmpList.size() > 0) {
			if (refresh) {
				// The list is cleared before paging is reset. An empty refresh result keeps the
				// old items.
				activity.newsList.clear();
				NewsActivity.bridgeResetNewsPaging(activity);
			} else {
				// The page advances only after a non-empty page, so an empty or failed response
				// retries the same page.
				activity.newsPage++;
			}
			activity.newsList.addAll(newTmpList);
			activity.newsAdapter.notifyDataSetChanged();
			activity.footLoadLayout.setVisibility(View.VISIBLE);
	        activity.footNotRecordLayout.setVisibility(View.GONE);
	        activity.footView.setVisibility(View.VISIBLE);
		} else {
			NewsActivity.bridgeShowNewsFooter(activity);
		}
		activity.isLoading = false;
	};

	@Override
	public final void onFailure(Throwable error, int errorNo, String errorMessage) {
		if (refresh) {
			activity.newsListView.finishRefresh();
		}
		NewsActivity.bridgeShowNewsFooter(activity);
		// Cleared on failure as well; otherwise scroll-triggered loading would stop for good.
		activity.isLoading = false;
	}

}
