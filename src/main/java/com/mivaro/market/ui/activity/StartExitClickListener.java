/*
 * Exit button of the start dialog: it dismisses the dialog before finishing the activity, so no
 * window is left attached.
 */
package com.mivaro.market.ui.activity;

import android.view.View;

final class StartExitClickListener implements View.OnClickListener {

	final StartActivity activity;

	StartExitClickListener(StartActivity startActivity) {
		activity = startActivity;
	}

	@Override
	public final void onClick(View v) {
		activity.dialog.dismiss();
		activity.finish();
	}

}
