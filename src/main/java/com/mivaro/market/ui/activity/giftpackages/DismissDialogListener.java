/*
 * Click handler for a TipDialog button on the gift exchange screen: a click just dismisses the
 * dialog given at construction and starts nothing else.
 */
package com.mivaro.market.ui.activity.giftpackages;

import android.view.View;
import android.view.View.OnClickListener;

import com.mivaro.market.ui.dialoag.TipDialog;

final class DismissDialogListener implements
			OnClickListener {
		final ExchangeGamePackagesActivity activity;
		final TipDialog dialog;

		DismissDialogListener(ExchangeGamePackagesActivity exchangeGamePackagesActivity, TipDialog tipDialog) {
			activity = exchangeGamePackagesActivity;
			dialog = tipDialog;
		}

		@Override
		public final void onClick(View v) {
			dialog.dismiss();

		}

	}
