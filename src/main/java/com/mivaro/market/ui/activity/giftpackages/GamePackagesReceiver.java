/*
 * Local broadcast receiver for ExchangeGamePackagesActivity: on download-limit dialog dismissal it
 * redraws the adapter's rows, and on login success it refreshes the list, skipping either while
 * the field is still null.
 */
package com.mivaro.market.ui.activity.giftpackages;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class GamePackagesReceiver extends BroadcastReceiver {
		GamePackagesReceiver(ExchangeGamePackagesActivity exchangeGamePackagesActivity) {
			activity = exchangeGamePackagesActivity;
		}

		final ExchangeGamePackagesActivity activity;

		@Override
		public final void onReceive(Context context, Intent intent) {
			if (intent != null) {
				String action = intent.getAction();
				if ("action_download_limit_flow_dialog_dismissed"
						.equals(action)) {
					if (activity.adapter != null) {
						activity.adapter.notifyDataSetChanged();
					}
				} else if ("action_login_success".equals(action)) {
					if (activity.listView != null) {
						activity.listView.refresh();
					}
				}

			}

		}
	}
