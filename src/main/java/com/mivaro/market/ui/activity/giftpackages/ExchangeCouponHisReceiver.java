/*
 * Refreshes the coupon history list on any broadcast without reading the intent. The null check
 * skips the refresh until listView has been set.
 */
package com.mivaro.market.ui.activity.giftpackages;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ExchangeCouponHisReceiver extends BroadcastReceiver {
    ExchangeCouponHisActivity activity;
	ExchangeCouponHisReceiver(ExchangeCouponHisActivity ayy){
		activity = ayy;
	}
	@Override
	public final void onReceive(Context context, Intent intent) {
		 if (activity.listView != null) {
			 activity.listView.refresh();
         }

	}

}
