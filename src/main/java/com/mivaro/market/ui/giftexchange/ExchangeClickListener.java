/*
 * Exchange button handler for a game package row. Rapid repeat taps only show a toast; otherwise
 * it asks the hosting ExchangeCouponActivity to exchange this package.
 */
package com.mivaro.market.ui.giftexchange;

import android.view.View;
import android.widget.Toast;

import com.mivaro.market.core.model.GamePackageInfoModel;
import com.mivaro.market.ui.activity.giftpackages.ExchangeCouponActivity;
import com.mivaro.market.util.CommonUtils;

final class ExchangeClickListener implements View.OnClickListener {
	final GamePackageAdapter adapter;
	final GamePackageInfoModel gamePackage;
	final GamePackageViewHolder holder;

	ExchangeClickListener(GamePackageAdapter adapter, GamePackageInfoModel gamePackageInfoModel,
			GamePackageViewHolder gamePackageViewHolder) {
		this.adapter = adapter;
		
		gamePackage = gamePackageInfoModel;
		holder = gamePackageViewHolder;
	}

	/**
	 * The remaining count is parsed back from numLeftText by stripping the "剩余:" prefix that
	 * GamePackageAdapter wrote, and the same view is passed on. Any other text there makes
	 * Integer.parseInt throw. The adapter's activity must be an ExchangeCouponActivity for the
	 * cast to succeed.
	 */
	public final void onClick(View v) {
		// 防止连续点击重复兑换
		if (CommonUtils.isFastDoubleClick()) {
			Toast.makeText(adapter.activity, "正在兑换，客官莫急~", Toast.LENGTH_SHORT)
					.show();
		} else {
			((ExchangeCouponActivity) adapter.activity).exchange(gamePackage.getId(),
					Integer.parseInt(
							holder.numLeftText.getText().toString().replace("剩余:", "")),
					holder.numLeftText);
		}
	}
}
