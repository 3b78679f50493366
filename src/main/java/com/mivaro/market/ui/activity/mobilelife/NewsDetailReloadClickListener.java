/*
 * When clicked, reloads comments on the news detail screen by asking for the next page, so
 * comments already shown are kept.
 */
package com.mivaro.market.ui.activity.mobilelife;

import android.view.View;

/**
 * 重新加载评论数据回调
 */
final class NewsDetailReloadClickListener implements View.OnClickListener {

	/**
	 * 新闻详细信息
	 */
	final NewsDetailActivity activity;
	
	NewsDetailReloadClickListener(NewsDetailActivity newsDetailActivity) {
		this.activity = newsDetailActivity;
	}

	@Override
	public final void onClick(View v) {
		activity.loadComments(false);
	}

}
