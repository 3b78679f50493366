/*
 * Connects an OnRetryListener retry on the news screen to NewsActivity.checkNetworkAndLoad.
 */
package com.mivaro.market.ui.activity.mobilelife;

import com.mivaro.market.ui.widget.OnRetryListener;

/**
 * 重新加载接口
 */
final class NewsRetryListener implements OnRetryListener {

	/**
	 * 最新专区页面
	 */
    final NewsActivity activity;
    
    NewsRetryListener(NewsActivity activity) {
        this.activity = activity;
    }
    
	@Override
	public final void onRetry() {
		activity.checkNetworkAndLoad();
	}

}
