/*
 * Closes the TipDialog passed in at construction when the attached view is clicked, so the dialog
 * reference must be non-null by then.
 */
package com.mivaro.market.ui.activity.giftpackages;

import android.view.View;

import com.mivaro.market.ui.dialoag.TipDialog;

final class ExchangeCouponDialogDismissListener implements View.OnClickListener {
	TipDialog dialog;
	ExchangeCouponActivity activity;
	ExchangeCouponDialogDismissListener(ExchangeCouponActivity acty,TipDialog dlg){
		activity = acty;
		dialog = dlg;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}

}
