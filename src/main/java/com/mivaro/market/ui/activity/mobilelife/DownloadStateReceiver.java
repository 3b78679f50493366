/*
 * Keeps the app area of the news detail in step with install and download broadcasts registered in
 * NewsDetailActivity.onCreate. An install change or apk deletion redraws the whole app area. Every
 * other registered action carries a DownloadTask extra whose apk info rebinds the operation
 * button.
 */
package com.mivaro.market.ui.activity.mobilelife;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mivaro.market.core.framework.download.DownloadTask;

final class DownloadStateReceiver extends BroadcastReceiver {
	
	final NewsDetailActivity activity;

	DownloadStateReceiver(NewsDetailActivity activity) {
		this.activity=activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("action_installed_app_change")
				|| intent.getAction().equals("action_apk_file_delete")) {
			activity.showApkDetail();
		} else {
			// The non-install actions are the download events, which are expected to carry the
			// task under DOWNLOAD_REQUEST.
			DownloadTask task = (DownloadTask) intent.getSerializableExtra("DOWNLOAD_REQUEST");
			activity.showOperation(task.getApkInfo());
		}
	}
}
