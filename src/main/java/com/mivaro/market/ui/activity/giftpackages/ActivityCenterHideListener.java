/*
 * Hides the activity center's top text once its pageable list reports completion, writing straight
 * to the activity's topText field.
 */
package com.mivaro.market.ui.activity.giftpackages;

import android.view.View;

import com.mivaro.market.ui.widget.PageableCompleteListener;

final class ActivityCenterHideListener implements PageableCompleteListener {
	ActivityCenterActivity activity;
	ActivityCenterHideListener(ActivityCenterActivity act){
		activity = act;
	}
	@Override
	public void onComplete() {
		activity.topText.setVisibility(View.GONE);

	}
}
