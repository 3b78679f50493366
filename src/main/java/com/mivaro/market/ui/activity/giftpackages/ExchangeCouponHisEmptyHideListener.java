/*
 * Hides the coupon history screen's top text when its pageable list completes;
 * ExchangeCouponHisPageCallback shows it again on each parsed page.
 */
package com.mivaro.market.ui.activity.giftpackages;

import android.view.View;

import com.mivaro.market.ui.widget.PageableCompleteListener;

final class ExchangeCouponHisEmptyHideListener implements PageableCompleteListener {
	ExchangeCouponHisActivity activity;
	ExchangeCouponHisEmptyHideListener(ExchangeCouponHisActivity ayy){
		activity = ayy;
	}

	@Override
	public final void onComplete() {
		activity.topText.setVisibility(View.GONE);

	}

}
