/*
 * Reacts to the update prompt at startup. Confirming prepares a self-update through ApkTaskManager
 * and does not call initAfterStart. Dismissing continues startup through initAfterStart.
 */
package com.mivaro.market.ui.activity;

import com.mivaro.market.core.model.ApkUpdateModel;
import com.mivaro.market.core.model.BaseApkModel;
import com.mivaro.market.ui.activity.downloadmanager.DownLoadmanagerActivity;
import com.mivaro.market.ui.activity.home.MainActivity;
import com.mivaro.market.util.ApkTaskManager;
import com.mivaro.market.util.UpdateListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 更新事件监听器
 */
final class StartUpdateListener implements UpdateListener {

	final StartActivity activity;

	StartUpdateListener(StartActivity startActivity) {
		activity = startActivity;
	}

	@Override
	public final void onUpdateConfirmed(ApkUpdateModel model) {
		// 进入下载管理页面，启动自更新
		ApkTaskManager manager = ApkTaskManager.getInstance();
		// Both startup destinations, IndexActivity and MainActivity, are mapped to
		// DownLoadmanagerActivity in the manager's shared redirect table.
		HashMap<Class<? extends Object>, Class<?>> redirects = manager
				.getActivityRedirects();
		redirects.put(IndexActivity.class, DownLoadmanagerActivity.class);
		redirects.put(MainActivity.class, DownLoadmanagerActivity.class);

		ArrayList<BaseApkModel> apkToUpdate = manager.getPendingApks();
		// The list is cleared first, so the confirmed update model becomes the only pending APK.
		apkToUpdate.clear();
		apkToUpdate.add(model);
	}

	@Override
	public final void onDismissed() {
		StartActivity.initAfterStart(activity);
	}
}
