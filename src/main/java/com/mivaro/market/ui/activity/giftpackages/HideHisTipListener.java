/*
 * Completion listener for the history list's loads: it hides topText, which
 * GamePackagesHisCallback makes visible at the start of each parse.
 */
package com.mivaro.market.ui.activity.giftpackages;

import android.view.View;

import com.mivaro.market.ui.widget.PageableCompleteListener;

final class HideHisTipListener implements PageableCompleteListener{
		final ExchangeGamePackagesHisActivity activity;

		HideHisTipListener(ExchangeGamePackagesHisActivity exchangeGamePackagesHisActivity) {
			activity = exchangeGamePackagesHisActivity;
		}

		@Override
		public void onComplete() {
			activity.topText.setVisibility(View.GONE);
		}
		
	}
