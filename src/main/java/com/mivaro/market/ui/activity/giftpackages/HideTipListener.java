/*
 * Completion listener for the exchange list: once a load completes it hides the activity's topText
 * tip view.
 */
package com.mivaro.market.ui.activity.giftpackages;

import android.view.View;

import com.mivaro.market.ui.widget.PageableCompleteListener;

final class HideTipListener implements PageableCompleteListener{
		final ExchangeGamePackagesActivity activity;

		HideTipListener(ExchangeGamePackagesActivity exchangeGamePackagesHisActivity) {
			activity = exchangeGamePackagesHisActivity;
		}

		@Override
		public void onComplete() {
			activity.topText.setVisibility(View.GONE);
		}
		
	}
