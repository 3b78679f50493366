/*
 * Connects an OnRetryListener retry on the news detail screen to
 * NewsDetailActivity.loadNewsDetail.
 */
package com.mivaro.market.ui.activity.mobilelife;

import com.mivaro.market.ui.widget.OnRetryListener;

/**
 * 重新加载接口
 */
final class NewsDetailRetryListener implements OnRetryListener {

	final NewsDetailActivity activity;
	
	NewsDetailRetryListener(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRetry() {
		activity.loadNewsDetail();
	}

}
