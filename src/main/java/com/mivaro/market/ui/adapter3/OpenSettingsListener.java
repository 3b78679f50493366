/*
 * Opens the system settings page of an installed app for its row. The intent depends on the
 * platform level: from API 9 it uses the application-details settings action with a package URI,
 * and below that it names the settings app's details activity directly and passes the package name
 * as an extra.
 */
package com.mivaro.market.ui.adapter3;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.mivaro.market.core.model.InstalledAppInfoModel;

final class OpenSettingsListener implements View.OnClickListener {
	OpenSettingsListener(InstalledAppAdapter2 adapter, InstalledAppInfoModel model) {
		this.adapter = adapter;
		this.model = model;
	}

	final InstalledAppAdapter2 adapter;
	final InstalledAppInfoModel model;

	public final void onClick(View view) {
		Context context = adapter.activity;
		String packageName = this.model.getPackageName();
		Intent intent = new Intent();
		if (Build.VERSION.SDK_INT >= 9) {
			intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
			// For a package named a.b the data becomes package:a.b.
			intent.setData(Uri.fromParts("package", packageName,
					null));
		} else {
			// Before API 9 the details screen is opened directly; its extra key differs on API 8
			int version = Build.VERSION.SDK_INT;
			String extra = "com.android.settings.ApplicationPkgName";
			// On API 7, for instance, the key stays com.android.settings.ApplicationPkgName.
			if (version == 8) {
				extra = "pkg";
			}
			intent.setAction("android.intent.action.VIEW");
			intent.setClassName("com.android.settings",
					"com.android.settings.InstalledAppDetails");
			intent.putExtra(extra, packageName);
		}
		context.startActivity(intent);
	}
}
