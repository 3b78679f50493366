/*
 * A click listener that starts ActivityCenterActivity, using the coupon history activity both as
 * the intent's context and as the caller of startActivity.
 */
package com.mivaro.market.ui.activity.giftpackages;

import android.content.Intent;
import android.view.View;

final class ExchangeCouponHisGoToActivityCenterListener implements View.OnClickListener {
	
	ExchangeCouponHisActivity activity;
	ExchangeCouponHisGoToActivityCenterListener(ExchangeCouponHisActivity acty){
		activity = acty;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity, ActivityCenterActivity.class));
		
	}
}
