/*
 * Gathers details of one installed app, replaces its row in the local database, and turns it into
 * a gzip-compressed JSON request for the update check. startUpdateCheck hands the package name to
 * an AppUpdateCheckTask on a new thread. That task calls back into buildUpdateRequest and reads
 * the context, package manager, HTTP client and database held here. All four are taken from the
 * App singleton when the checker is built.
 */
package com.mivaro.market.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.mivaro.market.App;
import com.mivaro.market.core.framework.ModelDatabase;
import com.mivaro.market.core.framework.HttpClient2;
import com.mivaro.market.core.model.CheckUpdateModel;
import com.mivaro.market.core.model.InstalledAppInfoModel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AppUpdateChecker {
	Context context;
	PackageManager packageManager;
	HttpClient2 httpClient;
	ModelDatabase database;
	static final String TAG = AppUpdateChecker.class.getSimpleName();

	public AppUpdateChecker() {
		context = App.getInstance();
		packageManager = App.getInstance().getPackageManager();
		database = App.getInstance().getDownloadManager();
		httpClient = App.getInstance().getDataManager();
	}

	/**
	 * Each call starts its own thread, so several checks can run at the same time.
	 */
	public final void startUpdateCheck(String packageName) {
		new Thread(new AppUpdateCheckTask(this, packageName)).start();
	}

	/**
	 * 查询一个特定包名的应用数据
	 */
	private List<InstalledAppInfoModel> queryInstalledApp(String packageName) {

		// Replaces any stored row for the package with fresh data, then reads the rows back, so
		// the list normally holds one entry; an unknown package returns an empty list.
		InstalledAppInfoModel appInfo = null;
		try {
			appInfo = new InstalledAppInfoModel();
			PackageInfo packageInfo = packageManager.getPackageInfo(
					packageName, PackageManager.GET_SIGNATURES);
			appInfo.setAppName(packageInfo.applicationInfo.loadLabel(
					packageManager).toString());
			appInfo.setPackageName(packageInfo.packageName);
			appInfo.setVersionName(packageInfo.versionName);
			appInfo.setVersionCode(packageInfo.versionCode);
			appInfo.setFilePath(packageInfo.applicationInfo.sourceDir);
			appInfo.setAppSize(new File(packageInfo.applicationInfo.sourceDir)
					.length());
			// The record is still saved if reading the file fails, only without setApkMd5 being
			// called.
			try {
				appInfo.setApkMd5(ApkUtils
						.getFileMd5(packageInfo.applicationInfo.sourceDir));
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Flag 1 marks a non-system app and 0 a system app; the second test can match because
			// FLAG_SYSTEM is the bit value 1.
			if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {// FLAG_SYSTEM
				// 代表系统app
				appInfo.setFlag(1);
			} else if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1) {
				appInfo.setFlag(0);
			}
			database.deleteByWhere(InstalledAppInfoModel.class, "packageName = '"
					+ appInfo.getPackageName() + "'");
			database.save(appInfo);
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
			return new ArrayList<InstalledAppInfoModel>();
		}
		return database.findAllByWhere(InstalledAppInfoModel.class,
				"packageName = '" + appInfo.getPackageName() + "'");
	}

	public final String buildUpdateRequest(String packageName) {
		// 查询一个已安装应用的数据
		List<InstalledAppInfoModel> querys = queryInstalledApp(packageName);

		CheckUpdateModel data = new CheckUpdateModel();
		data.setImei(App.getInstance().getImei());
		// apkSum is the number of rows found, so it is 0 for an unknown package and apkInfo is
		// then sent empty.
		data.setApkSum(querys.size());
		List<List<String>> apkInfo = new ArrayList<List<String>>(); // apkInfo
																	// ->
																	// “[包名,当前应用版本名,当前应用版本号,当前应用名称,当前应用MD5]”
		for (int i = 0; i < querys.size(); i++) {
			List<String> apkInfos = new ArrayList<String>();
			apkInfos.add(querys.get(i).getPackageName());
			apkInfos.add(querys.get(i).getVersionName());
			apkInfos.add(querys.get(i).getVersionCode() + "");
			apkInfos.add(querys.get(i).getAppName());
			apkInfos.add(querys.get(i).getApkMd5());
			apkInfo.add(apkInfos);
		}
		data.setApkInfo(apkInfo);
		Gson gson = new Gson();
		String result = gson.toJson(data);
		// If compression throws, the plain JSON string is returned instead, so callers may receive
		// either form.
		try {
			result = CommonUtils.gzipCompressToString(result, "utf-8");
		} catch (IOException e) {
			e.printStackTrace();
		}

		return result;
	}
}
