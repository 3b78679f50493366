/*
 * Gson TypeToken that captures List<BannerAdsModel>, so a JSON array can be parsed into banner
 * models.
 */
package com.mivaro.market.ui.widget;

import com.google.gson.reflect.TypeToken;
import com.mivaro.market.core.model.BannerAdsModel;

import java.util.List;

final class BannerAdsListType extends TypeToken<List<BannerAdsModel>> {
  final BannerAdsView view;
  
  BannerAdsListType(BannerAdsView paramBannerAdsView) {
    this.view = paramBannerAdsView;
  }

}
