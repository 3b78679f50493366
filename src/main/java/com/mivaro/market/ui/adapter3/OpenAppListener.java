/*
 * Launches the installed app for its row when the open entry is tapped, handing the adapter's
 * activity and the model's package name to AppUtils.launchApp.
 */
package com.mivaro.market.ui.adapter3;

import android.view.View;

import com.mivaro.market.core.model.InstalledAppInfoModel;
import com.mivaro.market.util.AppUtils;

final class OpenAppListener implements View.OnClickListener {
	OpenAppListener(InstalledAppAdapter2 adapter, InstalledAppInfoModel model) {
		this.adapter = adapter;
		this.model = model;
	}

	final InstalledAppAdapter2 adapter;
	final InstalledAppInfoModel model;

	public final void onClick(View v) {
		AppUtils.launchApp(adapter.activity, model.getPackageName());
	}
}
