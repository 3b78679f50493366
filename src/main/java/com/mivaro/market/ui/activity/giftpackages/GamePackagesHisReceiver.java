/*
 * Local broadcast receiver for the history screen: dismissal of the download-limit dialog redraws
 * the adapter's rows, and login success reloads the list. The null checks cover broadcasts that
 * arrive before onCreate has built the list and adapter, and other actions are ignored.
 */
package com.mivaro.market.ui.activity.giftpackages;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class GamePackagesHisReceiver extends BroadcastReceiver {
		GamePackagesHisReceiver(ExchangeGamePackagesHisActivity exchangeGamePackagesHisActivity) {
			activity = exchangeGamePackagesHisActivity;
		}

		final ExchangeGamePackagesHisActivity activity;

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
