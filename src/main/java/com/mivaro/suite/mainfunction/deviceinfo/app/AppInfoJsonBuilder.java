/*
 * Turns the AppInfoCollector list into a JSONArray with one flat object per package. The array
 * keeps the collector's order.
 */
package com.mivaro.suite.mainfunction.deviceinfo.app;

import android.content.Context;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppInfoJsonBuilder {

	private Context context;

	public AppInfoJsonBuilder(Context context){
		this.context = context;
	}

	/**
	 * The result argument is passed straight to listApps as its system-only flag, so true yields
	 * system packages. Each call lists the packages afresh; no list is kept between calls.
	 */
	public final JSONArray toJson(boolean result) throws JSONException{
		List<AppInfo> listApps = new AppInfoCollector(context).
				listApps(result);
		
		JSONArray jsonArray = new JSONArray();
		
		for (AppInfo appInfo : listApps) {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("appName", appInfo.getAppName());// 软件名称
			jsonObject.put("firstInstallTime", appInfo.getFirstInstallTime());
			jsonObject.put("lastUpdateTime", appInfo.getLastUpdateTime());
			jsonObject.put("currentVersionCode", appInfo.getVersionCode());// 软件版本号
			jsonObject.put("packageName", appInfo.getPackageName());// 软件包名
			jsonObject.put("size", appInfo.getSize());// 软件尺寸
			// This key carries the APK source path, not an install-location preference.
			jsonObject.put("installLocation", appInfo.getSourceDir());// 软件安装路径
			jsonObject.put("currentVersionName", appInfo.getVersionName());// 软件版本名字
			jsonObject.put("isInInternal", appInfo.isInInternal());
			jsonObject.put("isSystemApp", appInfo.isSystemApp());
			jsonObject.put("moveAble", appInfo.isMovable());
			jsonArray.put(jsonObject);
		}
		
		return jsonArray;
	}

}
