/*
 * Handles the request for one news article's details. On success it stores the parsed detail on
 * the activity, fills in an untitled list model from it, renders the article HTML, shows the app
 * section, and only then starts the first comment load. A failed request or a reply that parses to
 * null shows an error.
 */
package com.mivaro.market.ui.activity.mobilelife;

import android.text.TextUtils;

import com.mivaro.market.core.framework.http.RequestCallback;

/**
 * 请求网络完成后的操作
 */
final class NewsDetailLoadCallback extends RequestCallback {

	/**
	 * 新闻最新信息
	 */
	final NewsDetailActivity activity;

	NewsDetailLoadCallback(NewsDetailActivity newsDetailActivity) {
		activity = newsDetailActivity;
	}

	@Override
	public final void onStart() {
		// 显示正在加载
		activity.networkStateView.showLoading();
		super.onStart();
	};

	@Override
	public final void onSuccess(Object response) {
		String jsonResult = (String) response;
		activity.networkStateView.hideLoading();
		activity.newDetailModel = activity.parseNewsDetail(jsonResult);
		if (activity.newDetailModel != null) {
			// Only a model without a title is filled in, so values it already has are kept.
			if (TextUtils.isEmpty(activity.newModel.getTitle())) {
				activity.newModel.setTitle(activity.newDetailModel.getTitle());
				activity.newModel.setImg(activity.newDetailModel.getImg());
				activity.newModel.setSummary(activity.newDetailModel.getSummary());
				if (activity.topBarFragment != null) {
					activity.topBarFragment.setTitle(activity.newDetailModel.getTitle());
				}
			}
			// The content is loaded as text/html in UTF-8 with no base URL.
			activity.webView.loadDataWithBaseURL(null,activity.newDetailModel.getContent(), "text/html", "utf-8", null);
			activity.showApkDetail();
			// Comments are requested only after the article itself has loaded.
			activity.loadComments(false);
		} else {
			activity.networkStateView.showError("获取数据失败");
		}
	};

	@Override
	public final void onFailure(Throwable error, int errorNo, String errorMsg) {
		activity.networkStateView.showError("获取数据失败");
	}

}
