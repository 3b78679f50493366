/*
 * Opens a detail screen for one installed app when its detail entry is tapped. It builds the
 * intent through DetailIntentBuilder from the row's app name and package name, then starts it from
 * the adapter's activity.
 */
package com.mivaro.market.ui.adapter3;

import android.view.View;

import com.mivaro.market.core.model.InstalledAppInfoModel;
import com.mivaro.market.util.DetailIntentBuilder;

final class AppInfoDialogListener implements View.OnClickListener {

	AppInfoDialogListener(InstalledAppAdapter2 adapter, InstalledAppInfoModel model) {
		this.adapter = adapter;
		this.model = model;
	}

	final InstalledAppAdapter2 adapter;
	final InstalledAppInfoModel model;

	public final void onClick(View v) {
		DetailIntentBuilder builder = new DetailIntentBuilder(adapter.activity);
		builder.setApkName(this.model.getAppName())
				.setPackageName(this.model.getPackageName()).build().start();
	}
}
