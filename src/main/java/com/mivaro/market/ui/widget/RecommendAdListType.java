/*
 * Gson TypeToken that captures List<BannerAdsModel> for parsing recommended-ad JSON; it keeps a
 * reference to the RecommendAdView.
 */
package com.mivaro.market.ui.widget;

import com.google.gson.reflect.TypeToken;
import com.mivaro.market.core.model.BannerAdsModel;

import java.util.List;

final class RecommendAdListType extends TypeToken<List<BannerAdsModel>> {
  final RecommendAdView view;
  
  RecommendAdListType(RecommendAdView paramBannerAdsView) {
    this.view = paramBannerAdsView;
  }
}
