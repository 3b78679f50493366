/*
 * Runs one update check for a single installed package on a worker thread. It builds the request
 * through the owning AppUpdateChecker, posts it, parses the reply into update records and stores
 * each record in the shared database. Before saving, each record's installed version name is
 * refreshed from the package manager. If any record came back, a notice is shown and a broadcast
 * tells the update screens to refresh. It reads the owner's context, package manager, HTTP client
 * and database fields directly.
 */
package com.mivaro.market.util;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.gson.Gson;
import com.mivaro.market.App;
import com.mivaro.market.core.framework.http.RequestParams;
import com.mivaro.market.core.model.ApkUpdateModel;

import java.util.List;

final class AppUpdateCheckTask implements Runnable {
    final AppUpdateChecker owner;
	private String packageName;

	AppUpdateCheckTask(AppUpdateChecker appUpdateChecker2, String packageName) {
	    owner = appUpdateChecker2;
		this.packageName = packageName;
    }

	/**
	 * 开始一次App更新扫描检测
	 */
	public final void run() {
	
			// The check is skipped for a null name and for this app's own package, so nothing is
			// sent or stored in those cases.
			if (packageName != null && !owner.context.getPackageName().equals(packageName)) {
				
				String requestParamsJson = owner.buildUpdateRequest(packageName);
				RequestParams params = new RequestParams("checkUpdate", requestParamsJson);
				// post blocks this worker thread until the reply arrives. A null reply ends
				// the check without touching the database.
				String returnData = (String) owner.httpClient.post(App.appJsonUrl
						+ "checkAllUpdate.php", params);
				Gson gson = new Gson();
				if (returnData != null) {
					List<ApkUpdateModel> dataList = null;
					try {
						dataList = gson.fromJson(returnData,
								new ApkUpdateListType(this).getType());
					} catch (Exception e) {
						// On a parse failure dataList stays null, so the loop and the notification
						// below are skipped.
						Log.d(AppUpdateChecker.TAG, "json 解析异常");
					}

					if (dataList != null) {

						for (ApkUpdateModel data : dataList) {
							// 将服务器查到的更新记录当前应用版本号再查询一次设备，覆盖原有数据
							try {
								data.setCurrentVersionName(owner.packageManager.getPackageInfo(data.getPackageName(), 0).versionName);
							} catch (PackageManager.NameNotFoundException e) {
								data.setCurrentVersionName("未知");
								e.printStackTrace();
							}
							// 包名来自服务端，拼入查询条件前转义单引号
							String where = "packageName = '"
									+ String.valueOf(data.getPackageName()).replace("'", "''") + "'";
							// 保存更新数据
							final List<ApkUpdateModel> list = owner.database.findAllByWhere(
									ApkUpdateModel.class, where);
							// When a row with this package name exists, it is rewritten only if
							// the version code differs; otherwise the ApkId lookup decides between
							// update and insert.
							if (list != null && list.size() > 0) {
								// 已有该包名的记录，版本号不同时更新记录
								if (list.get(0).getVersionCode() != data
										.getVersionCode()) {
									owner.database.update(data, where);
								}
							} else {
								// 按ApkId查询已有数据
								final ApkUpdateModel result = (ApkUpdateModel) owner.database
										.findById(data.getApkId(),
												ApkUpdateModel.class);
								if (result != null) {
									// 更新
									owner.database.update(data);
								} else {
									// 数据库不存在该条数据,插入数据
									owner.database.save(data);
								}
							}
						}

						// 有更新数据时通知更新界面
						if (dataList.size() > 0) {
							// Only the first record's package name goes into the notice, even when
							// several updates came back.
							ApkUpdateModel data = dataList.get(0);
							if (data != null && owner.context != null) {
								ApkUtils.showAppUpdateNotice(owner.context,
										data.getApkPackageName());
								// 发送广播通知更新界面
								owner.context.sendBroadcast(new Intent(
										"action_new_app_update"));
							}
						}
					}
				}
			}
	
	}
}
