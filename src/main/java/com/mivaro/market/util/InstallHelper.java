/*
 * Installs a downloaded APK through a root shell and checks whether root is granted. installApk
 * announces the install by broadcast and notification, then runs pm install through CommandRunner.
 * It drops the notification unless the shell printed exactly Success. hasRootAccess turns off the
 * stored auto-install setting whenever su exits with a non-zero code.
 */
package com.mivaro.market.util;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.mivaro.market.App;
import com.mivaro.market.core.framework.download.DownloadTask;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;

/**
 * 管理工具类
 */
public final class InstallHelper {
	private static InstallHelper instance = null;

	private InstallHelper() {
	};

	public static InstallHelper getInstance() {
		if (instance == null) {
			instance = new InstallHelper();
		}
		return instance;
	}

	/**
	 * 强制安装apk
	 */
	public static CommandResult installApk(Context context,
			DownloadTask requestDl) {
		Intent intent = new Intent();
		intent.setAction("action_apk_installing");
		intent.putExtra("DOWNLOAD_REQUEST", requestDl);
		context.sendBroadcast(intent);

		File installFile = new File(requestDl.getDestUrl());
		// The APK id must be a decimal integer string; otherwise Integer.valueOf throws
		// NumberFormatException before the notification or the install.
		int notificationId = Integer
				.valueOf(requestDl.getApkInfo().getApkId());
		String pkgName = requestDl.getApkInfo().getApkName();
		String packageName = requestDl.getApkInfo().getApkPackageName();

		DownloadNotifier.getInstance(App.getInstance()).showInstallNotification(
				notificationId, pkgName, packageName, installFile);

		String privilegedCommand = "LD_LIBRARY_PATH=/vendor/lib:/system/lib pm install -r '"
				+ installFile.getPath() + "'";
		Log.e("debug", privilegedCommand);
		CommandResult result = CommandRunner.runCommands(new String[] {
			privilegedCommand });
		Log.e("install", result.toString());
		// CommandRunner joins output lines with no separator, so any extra output line makes this
		// comparison fail and the notification is cancelled.
		if (!"Success".equals(result.successMsg)) {
			DownloadNotifier.getInstance(context)
					.cancelNotification(packageName);
		}
		return result;
	}

	/**
	 * 是否有Root权限
	 */
	public static boolean hasRootAccess(Context context) {
		boolean result = false;
		Process process = null;
		try {
			process = Runtime.getRuntime().exec("su");
			DataOutputStream os = new DataOutputStream(
					process.getOutputStream());
			os.writeBytes("exit\n");
			os.flush();
			// Any exit code other than 0 clears auto-install, so isAutoInstall returns false until
			// a true value is saved again.
			int execResult = process.waitFor();
			// execResult = 0 has root access
			// execResult = 1 doesn't have root access
			// or the user did not granted root access for this application
			if (execResult == 0) {
				result = true;
			} else if (execResult == 1) {
				result = false;
				SettingsStore.saveAutoInstall(context, false);
			} else {
				result = false;
				SettingsStore.saveAutoInstall(context, false);
			}
		} catch (IOException e) {
			// If su cannot be started, for example when no su binary exists, the result is false
			// and the stored setting is left unchanged.
			result = false;
			e.printStackTrace();
		} catch (InterruptedException e) {
			result = false;
			e.printStackTrace();
		} finally {
			// destroy also closes the process's streams.
			if (process != null) {
				process.destroy();
			}
		}
		return result;
	}

}
