package com.mivaro.market.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import com.mivaro.market.core.model.ApkDetailsModel;

import java.io.File;
import java.io.IOException;
import java.util.Collection;

/**
 * Install, launch and size helpers for apps and their apk files.
 */
public final class AppUtils {

	private static final String[] SIZE_UNITS = { "B", "K", "M", "G", "T" };

	private AppUtils() {
	}

	/** Hands the apk file to the system installer. */
	public static void installApk(Context context, File apkFile) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** Starts the launcher activity of an installed package; does nothing when it has none. */
	public static void launchApp(Context context, String packageName) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	/** True when exactly this version code of the package is installed. */
	public static boolean isVersionInstalled(String packageName, int versionCode, Context context) {
		return ApkUtils.getInstallStatus(packageName, versionCode, context) == InstallState.INSTALL_LAYEST;
	}

	/** True when the downloaded apk file of this version is already on the storage. */
	public static boolean isLatestApkExists(Context context, ApkDetailsModel apkDetails) {
		return ApkUtils.checkApkFileStatus(ApkUtils.getApkFilePath(apkDetails), apkDetails.getApkVersionCode(),
				context) == FileExistState.EXISTFILE_LATEST;
	}

	/** The installed version code of the package, or -1 when it is not installed. */
	public static int getInstalledVersionCode(Context context, String packageName) {
		try {
			return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return -1;
		}
	}

	/** MD5 of the installed package's apk file, or "" when it is not installed or can't be read. */
	public static String readApkFile(Context context, String packageName) {
		try {
			String md5 = ApkUtils.getFileMd5(context.getPackageManager()
					.getApplicationInfo(packageName, 0).sourceDir);
			return md5 == null ? "" : md5;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		} catch (IOException e) {
			return "";
		}
	}

	/** Opens the system's details page of each package, where the user moves it to the SD card. */
	public static void openAppDetailsSettings(Context context, Collection<String> packageNames) {
		for (String packageName : packageNames) {
			Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
					Uri.fromParts("package", packageName, null));
			context.startActivity(intent);
		}
	}

	/** One decimal and a one-letter unit, rounded: 1536 gives "1.5K", 500 gives "500B". */
	public static String formatSizeShort(long size) {
		double value = size;
		int unit = 0;
		while (value >= 1024 && unit < SIZE_UNITS.length - 1) {
			value /= 1024;
			unit++;
		}
		return unit == 0 ? size + SIZE_UNITS[0] : String.format("%.1f%s", value, SIZE_UNITS[unit]);
	}

	/** Two decimals cut off, not rounded, with a two-letter unit: 1048575 gives "1023.99KB". */
	public static String formatSizeTruncated(long size) {
		double value = size;
		int unit = 0;
		while (value >= 1024 && unit < SIZE_UNITS.length - 1) {
			value /= 1024;
			unit++;
		}
		if (unit == 0) {
			return size + SIZE_UNITS[0];
		}
		long hundredths = (long) (value * 100);
		return String.format("%d.%02d%sB", hundredths / 100, hundredths % 100, SIZE_UNITS[unit]);
	}
}
