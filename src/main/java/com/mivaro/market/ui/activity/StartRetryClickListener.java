/*
 * Retry button of the start dialog: it closes the dialog and hands control back to the activity's
 * handler with message code 4097.
 */
package com.mivaro.market.ui.activity;

import android.view.View;

final class StartRetryClickListener implements View.OnClickListener {

	final StartActivity activity;

	StartRetryClickListener(StartActivity startActivity) {
		activity = startActivity;
	}

	@Override
	public final void onClick(View v) {
		activity.dialog.dismiss();
		activity.handler.sendEmptyMessage(4097);
	}
}
