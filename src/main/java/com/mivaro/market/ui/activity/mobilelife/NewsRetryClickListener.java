/*
 * Retries the next news page, first putting the footer back into its loading layout and hiding the
 * no-record layout so the user sees progress.
 */
package com.mivaro.market.ui.activity.mobilelife;

import android.view.View;

/**
 * 重新加载接口
 */
final class NewsRetryClickListener implements View.OnClickListener {

	/**
	 * 最新专区页面
	 */
    final NewsActivity activity;
    
    NewsRetryClickListener(NewsActivity activity) {
        this.activity = activity;
    }
    
	@Override
	public final void onClick(View v) {
		activity.footLoadLayout.setVisibility(View.VISIBLE);
		activity.footNotRecordLayout.setVisibility(View.GONE);
		activity.footView.setVisibility(View.VISIBLE);
        
		activity.requestNews(false);
	}

}
