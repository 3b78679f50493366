/*
 * Starts ActivityCenterActivity when clicked, reaching the activity through the
 * ExchangeCouponRequestCallback it was built with; that callback sets it as a TipDialog's confirm
 * action.
 */
package com.mivaro.market.ui.activity.giftpackages;

import android.content.Intent;
import android.view.View;

final class ExchangeCouponGoToActivityCenterListener implements View.OnClickListener {
	ExchangeCouponRequestCallback callback ;
	ExchangeCouponGoToActivityCenterListener(ExchangeCouponRequestCallback calb){
		callback = calb;
	}

	@Override
	public final void onClick(View v) {
		callback.activity.startActivity(new Intent(callback.activity, ActivityCenterActivity.class));
		
	}
}
