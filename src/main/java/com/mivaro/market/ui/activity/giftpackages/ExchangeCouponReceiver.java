/*
 * Refreshes the exchange coupon list on any broadcast it receives, whatever the intent holds. The
 * null check skips the refresh while listView is unset.
 */
package com.mivaro.market.ui.activity.giftpackages;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ExchangeCouponReceiver extends BroadcastReceiver {
	ExchangeCouponActivity activity;
	ExchangeCouponReceiver(ExchangeCouponActivity acty){
		activity = acty;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		 if (activity.listView != null) {
			 activity.listView.refresh();
         }

	}

}
