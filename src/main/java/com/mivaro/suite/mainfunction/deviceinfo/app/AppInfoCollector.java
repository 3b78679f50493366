/*
 * Lists installed packages through PackageManager and turns each one into an AppInfo. The caller's
 * flag decides whether only system packages or only the others are kept. Every field is filled in
 * before the filter runs, so label loading and size lookup happen for discarded packages too.
 * Movability comes from isMovableApp, which checks storage flags and then reads an
 * install-location value by reflection.
 */
package com.mivaro.suite.mainfunction.deviceinfo.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.format.Formatter;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用程序管理器
 */
public final class AppInfoCollector {

	private Context context;

	public AppInfoCollector(Context context){
		this.context = context;
	}

	/**
	 * A true flag returns only packages with FLAG_SYSTEM, marked systemApp true; false returns
	 * only the rest, marked false, so one call never mixes the two.
	 */
	public final List<AppInfo> listApps(boolean flag) {

		List<AppInfo> appInfos = new ArrayList<AppInfo>();
		PackageManager p = context.getPackageManager();
		List<PackageInfo> packageList = p.getInstalledPackages(0);
		AppInfo appInfo = null;
		
		Integer space = 0;
		for (PackageInfo info : packageList) {
			appInfo = new AppInfo();
			appInfo.setAppName(info.applicationInfo.loadLabel(p).toString());
			appInfo.setPackageName(info.packageName);
			appInfo.setSourceDir(info.applicationInfo.sourceDir);
			appInfo.setVersionName(info.versionName);
			appInfo.setVersionCode(info.versionCode);
			// Build.VERSION.SDK holds the API level as a string; at 8 or below, both time fields
			// are set to 0 instead of being read from PackageInfo.
			if (Integer.parseInt(Build.VERSION.SDK) <= 8) {
				appInfo.setFirstInstallTime(0L);
				appInfo.setLastUpdateTime(0L);
			} else {
				appInfo.setFirstInstallTime(info.firstInstallTime);
				appInfo.setLastUpdateTime(info.lastUpdateTime);
			}
			// add field move
			appInfo.setMovable(isMovableApp(info.applicationInfo));
			// calculate app size
			File file = new File(info.applicationInfo.sourceDir);
			// File.length gives 0 when the APK path cannot be read, so such packages show a
			// formatted zero size.
			space = Integer.valueOf((int) file.length());
			appInfo.setSize(Formatter.formatFileSize(context, space));
			// add field isInInternal
			if((info.applicationInfo.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) == 0){
				appInfo.setInInternal(true);
			}else{
				appInfo.setInInternal(false);
			}
			if (flag) {
				// 系统程序
				if((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0){
					appInfo.setSystemApp(true);
					appInfos.add(appInfo);
				 }
			} else {
				// 非系统程序
				if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
					appInfo.setSystemApp(false);
					appInfos.add(appInfo);
				}
			}
		}
			
		return appInfos;

	}

	/**
	 * Returns true when the package already sits on external storage. Otherwise it returns true
	 * only when neither the 0x20000000 bit nor FLAG_SYSTEM is set and the reflected
	 * installLocation is -1, 0 or 2. For example, an internal user app whose value is 0 returns
	 * true, while a system app returns false without any reflection.
	 */
	private static boolean isMovableApp(ApplicationInfo applicationInfo) {
		boolean result = false;
		int flags;
		if ((applicationInfo.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0){
			result = true; 
		}else if ((applicationInfo.flags & 0x20000000) == 0 // forward-locked flag
				&& (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
			try {
				Class<?> appClz = applicationInfo.getClass();
				// getField resolves only public fields; if lookup or reading fails, each catch
				// sets flags to 1, which is not in the accepted set, so the result stays false.
				Field appFiled = appClz.getField("installLocation");
				flags = appFiled.getInt(applicationInfo);
			} catch (SecurityException e) {
				e.printStackTrace();
				flags = 1;
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
				flags = 1;
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				flags = 1;
			} catch (IllegalAccessException e) {
				e.printStackTrace();
				flags = 1;
			}
			// unspecified, prefer external or auto install location
			if (flags == -1 || flags == 2 || flags == 0)
				result = true;
		}

		return result;
	}

}
