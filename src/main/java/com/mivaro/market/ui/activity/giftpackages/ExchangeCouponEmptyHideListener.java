/*
 * Hides the exchange coupon screen's top text once its pageable list reports completion, writing
 * straight to the activity's topText field.
 */
package com.mivaro.market.ui.activity.giftpackages;

import android.view.View;

import com.mivaro.market.ui.widget.PageableCompleteListener;

final class ExchangeCouponEmptyHideListener implements PageableCompleteListener {

	ExchangeCouponActivity activity;
	ExchangeCouponEmptyHideListener(ExchangeCouponActivity acty){
		activity = acty;
	}
	@Override
	public void onComplete() {
		activity.topText.setVisibility(View.GONE);

	}

}
