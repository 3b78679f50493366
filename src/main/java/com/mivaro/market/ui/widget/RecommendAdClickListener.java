/*
 * Click handler for the recommended ad that opens one destination chosen from the current ad, in
 * priority order: activity center, special topic, app detail, then HTML5 page.
 */
package com.mivaro.market.ui.widget;

import android.content.Intent;
import android.view.View;

import com.mivaro.market.R;
import com.mivaro.market.ui.activity.giftpackages.ActivityCenterActivity;
import com.mivaro.market.util.ActivityLauncher;
import com.mivaro.market.util.CommonUtils;
import com.mivaro.market.util.DetailIntentBuilder;

final class RecommendAdClickListener implements View.OnClickListener {
  final RecommendAdView view;
  
  RecommendAdClickListener(RecommendAdView paramBannerAdsView) {
    this.view = paramBannerAdsView;
  }
  
  @Override
  public void onClick(View v) {
		// Nothing happens when no ad is loaded, or when the ad carries none of the checked fields.
		if (view.currentAd != null) {
			// activities equal to 1 wins over every other field, even when a special or app id is
			// also set.
			if (view.currentAd.getActivities()==1) {
				Intent mIntent = new Intent(view.context,ActivityCenterActivity.class);    
				mIntent.putExtra("title_name", view.context.getResources().getString(R.string.activity_center_quickentry_title));    
				view.context.startActivity(mIntent);
			} else
			// 专题
			if (!CommonUtils.isBlank(view.currentAd.getSpecialId())) {

				ActivityLauncher.openSpecialDetail(view.context,
						view.currentAd.getSpecialId(), view.currentAd.getSpecialName());

			} else
			// 应用
			if (!CommonUtils.isBlank(view.currentAd.getApkId())) {

				// The detail title prefers specialName, falls back to apkName, and is empty when
				// both are blank.
				String name = "";

				if (!CommonUtils.isBlank(view.currentAd.getSpecialName())) {
					name = view.currentAd.getSpecialName();
				} else if (!CommonUtils.isBlank(view.currentAd.getApkName())) {
					name = view.currentAd.getApkName();
				}

				new DetailIntentBuilder(view.context).setApkName(name)
						.setApkId(view.currentAd.getApkId()).build()
						.start();
			} else
			if (!CommonUtils.isBlank(view.currentAd.getHtml5_url())) {
				ActivityLauncher.openEbookPage(view.context,
						view.currentAd.getHtml5_url());
			}
		}
	}
}
