/*
 * Shares one news item through ShareDialog. The click builds news share data with the title,
 * summary, image and a detail link made from a fixed address plus the news id, then shows the
 * dialog.
 */
package com.mivaro.market.ui.activity.mobilelife;

import android.view.View;

import com.mivaro.market.core.model.NewModel;
import com.mivaro.market.core.model.ShareDataModel;
import com.mivaro.market.core.model.ShareDataModel.ShareType;
import com.mivaro.market.ui.dialoag.ShareDialog;

/**
 * 分享
 *
 */
final class ShareClickListener implements View.OnClickListener {
	
	final NewsDetailActivity activity;
	
	final NewModel news;
	
	ShareClickListener(NewsDetailActivity activity, NewModel news) {
		this.activity = activity;
		this.news = news;
	}

	@Override
	public final void onClick(View paramView) {
		ShareDialog shareDialog = new ShareDialog(activity);
		// NEWS_DATA marks the share content as a news item.
		ShareDataModel shareDataModel = new ShareDataModel(ShareType.NEWS_DATA);
		shareDataModel.setShareNews(news.getTitle(), news.getSummary(),
				"http://app.market.example/android/news/detail?id=" + news.getId(), news.getImg());
		shareDialog.setShareData(shareDataModel);
		shareDialog.show();
	}
}
