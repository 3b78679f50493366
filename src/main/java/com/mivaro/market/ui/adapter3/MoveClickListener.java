package com.mivaro.market.ui.adapter3;

import android.view.View;

import com.mivaro.market.util.AppUtils;

import java.util.Collections;

/**
 * Opens the system details page of the app, where it is moved between phone and SD card.
 */
final class MoveClickListener implements View.OnClickListener {
	final AppMovingAdapter adapter;
	final String packageName;

	MoveClickListener(AppMovingAdapter adapter, String packageName) {
		this.adapter = adapter;
		this.packageName = packageName;
	}

	@Override
	public final void onClick(View view) {
		AppUtils.openAppDetailsSettings(adapter.context, Collections.singletonList(packageName));
	}
}
