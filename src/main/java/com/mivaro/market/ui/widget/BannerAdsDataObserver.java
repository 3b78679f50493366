/*
 * Keeps emptyView's visibility in step with BannerAdsView's adsList whenever the observed data set
 * changes.
 */
package com.mivaro.market.ui.widget;

import android.database.DataSetObserver;
import android.view.View;

final class BannerAdsDataObserver extends DataSetObserver {

	final BannerAdsView bannerAdsView;

	BannerAdsDataObserver(BannerAdsView bannerAdsView) {
		this.bannerAdsView = bannerAdsView;
	}

	@Override
	public void onChanged() {
		// emptyView is hidden for an empty list and shown once ads exist.
		if (bannerAdsView.adsList.size() == 0) {
			bannerAdsView.emptyView.setVisibility(View.GONE);
		} else {
			bannerAdsView.emptyView.setVisibility(View.VISIBLE);
		}
		super.onChanged();
	}
}
