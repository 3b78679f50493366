/*
 * Decides where the app goes after the start screen: the guide on the first launch and the main
 * screen otherwise. Either way the start activity finishes, so Back does not return to it.
 */
package com.mivaro.market.ui.activity;

import android.content.Intent;

import com.mivaro.market.ui.activity.home.MainActivity;
import com.mivaro.market.util.ApkUtils;

/**
 * 自启动导航页线程
 */
final class StartNavigationTask implements java.lang.Runnable {

	StartNavigationTask(StartActivity init) {
		activity = init;
	}

	@Override
	public final void run() {
		// 首次运行时进入引导页，否则直接进入主页面
		if (ApkUtils.isFirstStartup()) {
			// Marked done before the other steps, so the next launch takes the MainActivity
			// branch. The first launch also refreshes the installed-app list and deletes any
			// stored start image.
			ApkUtils.setFirstStartupDone();
			activity.refreshInstalledApk();
			ApkUtils.deleteStartImage(activity.context);
			Intent intent = new Intent(activity, IndexActivity.class);
			activity.startActivity(intent);
			activity.finish();
		} else {
			Intent intent = new Intent(activity, MainActivity.class);
			activity.startActivity(intent);
			activity.finish();
		}
	}

	final StartActivity activity;
}
