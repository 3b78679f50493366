/*
 * A click opens AppUpdateActivity from the HaveUpdatesView's context and then calls
 * ignoreAllUpdates on that view.
 */
package com.mivaro.market.ui.widget;

import android.content.Intent;
import android.view.View;

import com.mivaro.market.ui.activity.management.AppUpdateActivity;

final class HaveUpdatesGoToUpdateListener implements View.OnClickListener {

	final HaveUpdatesView haveUpdatesView;

	HaveUpdatesGoToUpdateListener(HaveUpdatesView haveUpdatesView) {
		this.haveUpdatesView = haveUpdatesView;
	}

	@Override
	public void onClick(View v) {
		// The explicit Intent targets AppUpdateActivity by class, so it starts that screen within
		// this app.
		Intent intent = new Intent(haveUpdatesView.context,
				AppUpdateActivity.class);
		// ignoreAllUpdates runs right after the start request, without waiting for
		// AppUpdateActivity to show.
		haveUpdatesView.context.startActivity(intent);
		HaveUpdatesView.ignoreAllUpdates(haveUpdatesView);
	}

}
