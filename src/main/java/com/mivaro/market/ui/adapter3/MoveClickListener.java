package com.mivaro.market.ui.adapter3;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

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
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				Uri.fromParts("package", packageName, null));
		adapter.context.startActivity(intent);
	}
}
