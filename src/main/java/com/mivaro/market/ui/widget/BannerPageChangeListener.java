/*
 * Records the selected gallery page in BannerAdsView.currentPosition and highlights the matching
 * indicator, giving the rest the unfocused background.
 */
package com.mivaro.market.ui.widget;

import com.mivaro.market.R;
import com.mivaro.market.ui.widget.ecogallery.OnPageSelectedListener;

/**
 * banner页面切换事件
 */
final class BannerPageChangeListener implements OnPageSelectedListener {

	final BannerAdsView bannerAdsView;

	BannerPageChangeListener(BannerAdsView bannerAdsView) {
		this.bannerAdsView = bannerAdsView;
	}

	@Override
	public void onPageSelected(int position) {
		// Stored even when indicators is null, since BannerAdsHandler reads it to pick the next
		// page.
		bannerAdsView.currentPosition = position;
		if (null != bannerAdsView.indicators) {
			for (int i = 0; i < bannerAdsView.adsCount; i++) {
				// Positions wrap onto indicators: position 5 with 3 ads highlights indicator 2.
				if (i == bannerAdsView.currentPosition
						% bannerAdsView.adsCount) {
					bannerAdsView.indicators[i]
							.setBackgroundResource(R.drawable.icon_bar_onfocus);
				} else {
					bannerAdsView.indicators[i]
							.setBackgroundResource(R.drawable.icon_bar_unfocus);
				}
			}
		}
	}

}
