/*
 * Click handler that opens ActivityCenterActivity, using the history activity given to the
 * constructor both as the Intent's context and to start it; the history screen attaches it to its
 * empty-state button.
 */
package com.mivaro.market.ui.activity.giftpackages;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class ActivityCenterClickListener implements OnClickListener {
			final ExchangeGamePackagesHisActivity activity;

			public ActivityCenterClickListener(ExchangeGamePackagesHisActivity exchangeGamePackagesHisActivity) {
				activity = exchangeGamePackagesHisActivity;
			}

			@Override
			public final void onClick(View view) {
				Intent intent = new Intent(activity,
						ActivityCenterActivity.class);
				activity.startActivity(intent);
			}

		}
