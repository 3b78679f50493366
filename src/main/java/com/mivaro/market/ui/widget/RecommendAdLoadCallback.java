/*
 * Handles the recommended-ad fetch. An empty or BOM-only response hides the whole root layout;
 * otherwise the JSON goes to RecommendAdView.loadFromJson. A failed request leaves the layout as
 * it was.
 */
package com.mivaro.market.ui.widget;

import android.view.View;

import com.mivaro.market.core.framework.http.RequestCallback;
import com.mivaro.market.util.CommonUtils;

final class RecommendAdLoadCallback extends RequestCallback {
  final RecommendAdView view;
  
  RecommendAdLoadCallback(RecommendAdView paramBannerAdsView) {
    this.view = paramBannerAdsView;
  }
  
  @Override
  public final void onStart() {
  }

  @Override
  public final void onSuccess(Object obj) {
    String json = (String)obj;
    if (CommonUtils.isEmptyOrBom(json)) {
      this.view.rootLayout.setVisibility(View.GONE);
      return;
    } 
    this.view.loadFromJson(json);
  }
  
  @Override
  public final void onFailure(Throwable paramThrowable, int paramInt, String paramString) {
  }

}
