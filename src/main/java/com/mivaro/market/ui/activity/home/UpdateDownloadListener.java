/*
 * Update confirmation handler for MainActivity. On confirmation it clears the shared
 * pending-download list from ApkTaskManager, puts only the confirmed update in it and opens the
 * download manager screen. Dismissal does nothing.
 */
package com.mivaro.market.ui.activity.home;

import android.content.Intent;

import com.mivaro.market.core.model.ApkUpdateModel;
import com.mivaro.market.core.model.BaseApkModel;
import com.mivaro.market.ui.activity.downloadmanager.DownLoadmanagerActivity;
import com.mivaro.market.util.ApkTaskManager;
import com.mivaro.market.util.UpdateListener;

import java.util.ArrayList;

/**
 * 更新下载确认事件
 */
final class UpdateDownloadListener implements UpdateListener {

	final MainActivity activity;

	UpdateDownloadListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUpdateConfirmed(ApkUpdateModel blUp) {
		ArrayList<BaseApkModel> pendingApks = ApkTaskManager.getInstance()
				.getPendingApks();
		// Clearing first means that only the confirmed update is pending when the download manager
		// opens.
		pendingApks.clear();
		pendingApks.add(blUp);
		Intent intent = new Intent(activity, DownLoadmanagerActivity.class);
		activity.startActivity(intent);
	}

	@Override
	public void onDismissed() {

	}

}
