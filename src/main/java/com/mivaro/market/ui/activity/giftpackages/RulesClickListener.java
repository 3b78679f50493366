/*
 * Click handler that ActivityCenterImageCallback puts on the activity-center banner; it reaches
 * the activity through the callback and opens ExchangeRulesActivity from it.
 */
package com.mivaro.market.ui.activity.giftpackages;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class RulesClickListener implements OnClickListener {
					final ActivityCenterImageCallback callback;
					public RulesClickListener(ActivityCenterImageCallback activityCenterImageCallback) {
						callback = activityCenterImageCallback;
					}
					@Override
					public final void onClick(View view) {
						Intent intent = new Intent(callback.activity,
								ExchangeRulesActivity.class);
						callback.activity.startActivity(intent);
					}
				}
