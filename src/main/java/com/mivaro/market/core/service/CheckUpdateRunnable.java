/*
 * Sends a report of the installed apps to the update endpoint and merges the returned update list
 * into the local ApkUpdateModel table, matched by package name. Each entry first gets the version
 * installed on this device, and the app's own package is skipped. After the merge it refreshes the
 * update-count notice. It then starts the Wi-Fi auto-download pass and broadcasts
 * action_new_app_update, which happens even when the request returns null.
 */
package com.mivaro.market.core.service;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.gson.Gson;
import com.mivaro.market.App;
import com.mivaro.market.core.framework.http.RequestParams;
import com.mivaro.market.core.model.ApkUpdateModel;
import com.mivaro.market.util.ApkUpdateManager;
import com.mivaro.market.util.ApkUtils;

import java.util.List;

final class CheckUpdateRunnable implements Runnable {
    private Context context;

    final CheckUpdateService service;

    public CheckUpdateRunnable(CheckUpdateService service, Context context) {
        this.service = service;
        this.context = context;
    }

    @Override
    public final void run() {
        // 先获取本机已安装的app
        String apps = ApkUtils.buildUpdateReport(context);

        RequestParams params = new RequestParams("checkUpdate", apps);
        // The post result is cast to String. A null result skips parsing, the merge and the
        // notice, but not the auto-download and broadcast at the end.
        String jsonResult = (String) service.httpClient.post(App.appJsonUrl + "checkAllUpdate.php", params);
        Log.d(CheckUpdateService.TAG, "jsonResult : " + jsonResult);

        Gson gson = new Gson();
        List<ApkUpdateModel> list = null;
        if (jsonResult != null) {
            try {
                // Any parse failure leaves list null, so a malformed body is treated as no data
                // rather than as an empty list.
                list = gson.fromJson(jsonResult, new UpdateListTypeToken(CheckUpdateRunnable.this).getType());
            } catch (Exception e) {
                Log.d(CheckUpdateService.TAG, "json 解析异常");
                list = null;
            }

            // The update state is reset when parsing succeeded or the body is blank. For example,
            // a body of "  " resets it, while a body of "oops" that fails to parse does not.
            if (null != list || "".equals(jsonResult.trim())) {
                service.updateState.reset();
            }

            if (null != list) {

                PackageManager pm = service.getPackageManager();

                for (final ApkUpdateModel out : list) {

                    if (context.getPackageName().equals(out.getPackageName())) {
                        continue;
                    }

                    try {
                        // A package that is not installed gets the placeholder version name
                        // instead of aborting the loop.
                        out.setCurrentVersionName(pm.getPackageInfo(out.getPackageName(), 0).versionName);
                    } catch (PackageManager.NameNotFoundException e) {
                        out.setCurrentVersionName("未知");
                        e.printStackTrace();
                    }

                    // Single quotes in the package name are doubled before it goes into the where
                    // clause, so a'b becomes a''b.
                    List<ApkUpdateModel> queryAll = service.dataStore.findAllByWhere(ApkUpdateModel.class, "packageName = '" + String.valueOf(out.getPackageName()).replace("'", "''") + "'");

                    if (queryAll != null && queryAll.size() > 0) {
                        // 本地存储有apk更新信息
                        if (queryAll.get(0).getVersionCode() != out.getVersionCode()) {
                            // 本地存储此条记录的版本号和新下载的版本号不一致
                            service.dataStore.update(out, "packageName = '" + String.valueOf(out.getPackageName()).replace("'", "''") + "'");
                            // 更新
                            continue;
                        } else {
                            continue;
                        }
                    } else {
                        // 不存在此记录
                        ApkUpdateModel record = service.dataStore.findById(out.getApkId(), ApkUpdateModel.class);
                        // 如果已经存在主键
                        if (record != null) {
                            // 更新数据库
                            service.dataStore.update(out);
                        } else {
                            // 新增到数据库
                            service.dataStore.save(out);
                        }
                    }
                }

            }

            ApkUtils.showUpdateCountNotice(context);
        }

        ApkUpdateManager apkUpdateManager = new ApkUpdateManager(context);
        apkUpdateManager.startWifiAutoDownload();

        service.sendBroadcast(new Intent("action_new_app_update"));
    }
}
