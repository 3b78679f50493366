/*
 * Request callback for the banner ad fetch. An empty or BOM-only response hides the banner
 * container, and any other body goes to BannerAdsView.loadFromJson; start and failure do nothing.
 */
package com.mivaro.market.ui.widget;

import android.view.View;

import com.mivaro.market.core.framework.http.RequestCallback;
import com.mivaro.market.util.CommonUtils;

final class BannerAdsLoadCallback extends RequestCallback {
  final BannerAdsView bannerView;
  
  BannerAdsLoadCallback(BannerAdsView paramBannerAdsView) {
    this.bannerView = paramBannerAdsView;
  }
  
  @Override
  public final void onStart() {
  }

  @Override
  public final void onSuccess(Object obj) {
    // The response object is expected to be a String, and the cast fails on anything else.
    String json = (String)obj;
    if (CommonUtils.isEmptyOrBom(json)) {
      this.bannerView.bannerContainer.setVisibility(View.GONE);
      return;
    } 
    this.bannerView.loadFromJson(json);
  }
  
  @Override
  public final void onFailure(Throwable paramThrowable, int paramInt, String paramString) {
  }

}
