/*
 * Confirm action of the insufficient-balance dialog built in ExchangeResultCallback; it reaches
 * the exchange activity through the callback and starts ActivityCenterActivity from it.
 */
package com.mivaro.market.ui.activity.giftpackages;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class GoToActivityCenterListener implements OnClickListener {
			final ExchangeResultCallback callback;

			public GoToActivityCenterListener(
					ExchangeResultCallback exchangeResultCallback) {
				this.callback = exchangeResultCallback;
			}

			@Override
			public final void onClick(View view) {
				Intent intent = new Intent(callback.activity,
						ActivityCenterActivity.class);
				callback.activity.startActivity(intent);
			}
		}
