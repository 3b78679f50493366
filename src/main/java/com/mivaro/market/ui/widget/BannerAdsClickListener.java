/*
 * Handles a tap on a banner item by opening the page its BannerAdsModel points to, reading
 * adsList, adsCount and context from the shared BannerAdsView. The gallery position is first
 * reduced to a list index. Then the first non-blank target wins: special id, then apk id, then
 * HTML5 url; with none set, nothing opens.
 */
package com.mivaro.market.ui.widget;

import com.mivaro.market.core.model.BannerAdsModel;
import com.mivaro.market.ui.widget.ecogallery.OnItemClickListener;
import com.mivaro.market.util.ActivityLauncher;
import com.mivaro.market.util.CommonUtils;
import com.mivaro.market.util.DetailIntentBuilder;

/**
 * banner条目点击事件
 */
final class BannerAdsClickListener implements OnItemClickListener {

	final BannerAdsView bannerAdsView;

	BannerAdsClickListener(BannerAdsView bannerAdsView) {
		this.bannerAdsView = bannerAdsView;
	}

	@Override
	public void onItemClick(int position) {
		// Gallery positions can run past the list size, so they wrap: position 7 with 3 ads gives
		// index 1.
		int currentPosition = position % bannerAdsView.adsCount;
		BannerAdsModel bannerAdsModel = bannerAdsView.adsList
				.get(currentPosition);
		if (!CommonUtils.isBlank(bannerAdsModel.getSpecialId())) {
			// 1.这是专题页面跳转
			ActivityLauncher.openSpecialDetail(bannerAdsView.context,
					bannerAdsModel.getSpecialId(),
					bannerAdsModel.getSpecialName());
		} else if (!CommonUtils.isBlank(bannerAdsModel.getApkId())) {
			// 2.这是应用详情页面跳转
			String name = "";
			// The detail page title prefers the special name, then the apk name, and otherwise
			// stays empty.
			if (!CommonUtils.isBlank(bannerAdsModel.getSpecialName())) {
				name = bannerAdsModel.getSpecialName();
			} else if (!CommonUtils.isBlank(bannerAdsModel.getApkName())) {
				name = bannerAdsModel.getApkName();
			}
			new DetailIntentBuilder(bannerAdsView.context).setApkName(name)
					.setApkId(bannerAdsModel.getApkId()).build().start();
		} else if (!CommonUtils.isBlank(bannerAdsModel.getHtml5_url())) {
			// 3.这是H5页面跳转
			ActivityLauncher.openEbookPage(bannerAdsView.context,
					bannerAdsModel.getHtml5_url());
		}
	}

}
