/*
 * Keeps the market's local records of installed apps in step with system package broadcasts. For
 * an add or a replace, it clears the matching download task, starts DownloadService with an
 * install operation, reads the package from PackageManager into an AppInfo2, writes it to
 * AppDatabase, reloads the installed-app list and map held by AppScanner, and refreshes the stored
 * file hash in AppInfoStore. A replace also records the new version code in UpdateChecker, and a
 * removal deletes the package from the database, UpdateChecker and AppInfoStore. Whatever the
 * action, the receiver then makes sure the market's own package has a database row, reloads the
 * list, sends change and sync broadcasts, and checks the update count.
 */
package com.mivaro.market.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.mivaro.market.data.db.AppDatabase;
import com.mivaro.market.data.db.AppInfoStore;
import com.mivaro.market.data.db.UpdateChecker;
import com.mivaro.market.download.DownloadService;
import com.mivaro.market.model.AppInfo2;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PackageReceive extends BroadcastReceiver {

    /* 载入已安装的apk信息 */
    private static void loadInstalledApps(Context context) {

        // 从数据库load出已安装的应用信息
        List<AppInfo2> list;
        // Reads every row from the database and publishes two views of it to AppScanner: the full
        // list and a map keyed by package name. If two rows share a package name, the map keeps
        // the later one while the list keeps both.
        AppDatabase database = new AppDatabase(context);
        database.open();
        list = database.getAllApps();
        Map<String, AppInfo2> map = new HashMap<String, AppInfo2>();
        for (AppInfo2 sgAppInfo : list) {
            map.put(sgAppInfo.getPackageName(), sgAppInfo);
        }

        database.close();

        AppScanner.setInstalledApps(list);
        AppScanner.setInstalledAppMap(map);
    }

    /* 开始安装通知 */
    private static void startInstallNotify(Context context, String packageName) {
        // Starts DownloadService with the package name under "installApp" and the operation code
        // 106; the service decides what that code does.
        Intent downloadServiceIntent = new Intent(context, DownloadService.class);
        Bundle bundle = new Bundle();
        bundle.putString("installApp", packageName);
        bundle.putInt("download_operation", 106);
        downloadServiceIntent.putExtras(bundle);
        context.startService(downloadServiceIntent);
    }

    /* 设置应用类型 */
    private static void setAppType(AppInfo2 app, ApplicationInfo info) {
        // The updated-system flag is tested first because an updated system app also carries
        // FLAG_SYSTEM, and testing FLAG_SYSTEM first would file it as 0. The resulting types are 2
        // for an updated system app, 1 for a user-installed app and 0 for a built-in system app.
        if ((info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) // 更新过的系统程序
        {
            app.setAppType(2);
        } else if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0) // 非系统自带的程序
        {
            app.setAppType(1);
        } else // 系统自带的程序
        {
            app.setAppType(0);
        }
    }

    /**
     * Tells DownloadService the app is installed, then scans the task-id-to-package map for the
     * first task whose package matches and removes that task. The check-state broadcast is sent
     * even when nothing matched, and then carries swid -1. If the map is null, nothing is removed
     * and no broadcast is sent.
     */
    private static void clearDownloadEntry(Context context, String packageName) {
        DownloadService.onAppInstalled(packageName);
        Map<Integer, String> idMap = DownloadService.getDownloadIdMap();//下载任务id和packagename map
        if (idMap != null) {
            int entryId = -1;
            Iterator<Integer> ite = idMap.keySet().iterator();
            while (ite.hasNext()) {
                Integer id = ite.next();
                // Every value in idMap must be non-null, because equals is called on it.
                if (idMap.get(id).equals(packageName)) {
                    entryId = id;
                    break;
                }
            }
            // The entry is removed after the loop rather than inside it, so the map is not changed
            // while its key iterator is still being used.
            if (entryId != -1) {
                idMap.remove(entryId);// 安装成功后，移去map中下载项
            }
            // 发送广播检查下载状态
            Intent checkDownState = new Intent("com.mivaro.market.action_check_state");
            checkDownState.putExtra("swid", entryId);
            context.sendBroadcast(checkDownState);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (action.equals("android.intent.action.PACKAGE_ADDED")) {
            // getDataString has the form "package:<name>", so keeping everything after the first
            // colon gives the bare name; for example, "package:com.example.app" becomes
            // "com.example.app". If there is no colon, indexOf returns -1 and the whole string is
            // kept.
            String packageName = intent.getDataString();
            packageName = packageName.substring(packageName.indexOf(":") + 1, packageName.length());

            // The download entry is cleared and the install notice sent before the package lookup,
            // so both happen even if PackageManager can no longer find the package.
            clearDownloadEntry(context, packageName);
            startInstallNotify(context, packageName);

            // 获得包管理器
            PackageManager pckManager = context.getPackageManager();
            // 包信息
            PackageInfo packageInfo = null;
            // 初始化包对象信息
            try {
                // If the lookup fails, packageInfo stays null; the database and hash steps are
                // then skipped, but the shared tail after the branches still runs.
                packageInfo = pckManager.getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            if (packageInfo != null) {
                ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                AppInfo2 sgAppInfo = new AppInfo2();
                sgAppInfo.setAppName(packageInfo.applicationInfo.loadLabel(pckManager).toString());
                sgAppInfo.setIcon(applicationInfo.icon);
                sgAppInfo.setPackageName(applicationInfo.packageName);
                sgAppInfo.setVersionCode(packageInfo.versionCode);
                sgAppInfo.setVersionName(packageInfo.versionName);
                sgAppInfo.setSourceDir(applicationInfo.sourceDir);
                setAppType(sgAppInfo, applicationInfo);

                // 保存至数据库
                AppDatabase database = new AppDatabase(context);
                database.open();
                // A fresh install inserts a new row; the replace branch writes the same record
                // shape with updateApp instead.
                database.insertApp(sgAppInfo);
                database.close();

                // 更新已安装apk信息
                loadInstalledApps(context);

                // 更新应用存储中的文件校验值
                new AppInfoStore(context);
                // From here on, AppInfoStore is reached only through static methods; the instance
                // built on the line above is not kept.
                AppInfo2 appInfo = AppInfoStore.getApp(applicationInfo.packageName);
                if (appInfo != null) {// 应用信息已存在，更新该应用
                    try {
                        // The file hash is computed once to compare and again to store, and the
                        // store is saved and committed only when the two differ. The stored hash
                        // must be non-null for equals to be called, and an IOException from
                        // hashing skips the save.
                        if (!appInfo.getFileHash().equals(FileHasher.hash(applicationInfo.sourceDir))) {
                            appInfo.setFileHash(FileHasher.hash(applicationInfo.sourceDir));
                            AppInfoStore.saveApp(appInfo);
                            AppInfoStore.commit();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {// 新安装的应用，添加到存储
                    // A package with no stored record gets a new entry holding only its name and
                    // hash. If hashing fails, the entry is still saved and committed, just without
                    // a hash.
                    appInfo = new AppInfo2();
                    appInfo.setPackageName(applicationInfo.packageName);
                    try {
                        appInfo.setFileHash(FileHasher.hash(applicationInfo.sourceDir));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    AppInfoStore.saveApp(appInfo);
                    AppInfoStore.commit();
                }
            }
        } else if (action.equals("android.intent.action.PACKAGE_REPLACED")) {// 替换应用
            // Follows the same steps as the add branch, except that the database row is updated
            // rather than inserted and UpdateChecker is given the new version code.
            String packageName = intent.getDataString();
            packageName = packageName.substring(packageName.indexOf(":") + 1, packageName.length());

            clearDownloadEntry(context, packageName);
            startInstallNotify(context, packageName);

            // 获得包管理器
            PackageManager pckManager = context.getPackageManager();
            // 包信息
            PackageInfo packageInfo = null;
            // 初始化包对象信息
            try {
                packageInfo = pckManager.getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            if (packageInfo != null) {
                ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                AppInfo2 sgAppInfo = new AppInfo2();
                sgAppInfo.setAppName(packageInfo.applicationInfo.loadLabel(pckManager).toString());
                sgAppInfo.setIcon(applicationInfo.icon);
                sgAppInfo.setPackageName(applicationInfo.packageName);
                sgAppInfo.setVersionCode(packageInfo.versionCode);
                sgAppInfo.setVersionName(packageInfo.versionName);
                sgAppInfo.setSourceDir(applicationInfo.sourceDir);
                setAppType(sgAppInfo, applicationInfo);

                // 保存至数据库
                AppDatabase database = new AppDatabase(context);
                database.open();
                database.updateApp(sgAppInfo);
                database.close();

                // 更新已安装apk信息
                loadInstalledApps(context);

                UpdateChecker uc = new UpdateChecker(context);
                // updateVersion is called statically, and the UpdateChecker built on the line
                // above is not used further. It receives the installed versionCode only after the
                // database row has been updated.
                UpdateChecker.updateVersion(packageName, packageInfo.versionCode);

                // 更新应用存储中的文件校验值
                new AppInfoStore(context);
                AppInfo2 appInfo = AppInfoStore.getApp(applicationInfo.packageName);
                if (appInfo != null) {// 应用信息已存在，更新该应用
                    try {
                        if (!appInfo.getFileHash().equals(FileHasher.hash(applicationInfo.sourceDir))) {
                            appInfo.setFileHash(FileHasher.hash(applicationInfo.sourceDir));
                            AppInfoStore.saveApp(appInfo);
                            AppInfoStore.commit();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {// 新安装的应用，添加到存储
                    appInfo = new AppInfo2();
                    appInfo.setPackageName(applicationInfo.packageName);
                    try {
                        appInfo.setFileHash(FileHasher.hash(applicationInfo.sourceDir));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    AppInfoStore.saveApp(appInfo);
                    AppInfoStore.commit();
                }
            }
        } else if (action.equals("android.intent.action.PACKAGE_REMOVED")) {
            // No PackageManager lookup is made here; every removal step is keyed by the package
            // name taken from the intent.
            String packageName = intent.getDataString();
            packageName = packageName.substring(packageName.indexOf(":") + 1, packageName.length());

            // 从数据库中删除
            AppDatabase database = new AppDatabase(context);
            database.open();
            database.deleteApp(packageName);
            database.close();

            // 更新已安装apk信息
            loadInstalledApps(context);

            UpdateChecker uc = new UpdateChecker(context);
            UpdateChecker.removeApp(packageName);

            // 从应用存储中移除
            new AppInfoStore(context);
            AppInfo2 appInfo = AppInfoStore.getApp(packageName);
            if (appInfo != null) {
                // The store is changed and committed only when it actually held a record for the
                // package.
                AppInfoStore.removeApp(packageName);
                AppInfoStore.commit();
            }

        }

        // 确保自身已记录在数据库中
        AppDatabase database = new AppDatabase(context);
        database.open();
        AppInfo2 appInfo = database.getApp(context.getPackageName());
        if (appInfo == null) {
            // 获得包管理器
            PackageManager pckManager = context.getPackageManager();
            // 包信息
            PackageInfo packageInfo = null;
            // 初始化包对象信息
            try {
                packageInfo = pckManager.getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (packageInfo != null) {
                ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                AppInfo2 sgAppInfo = new AppInfo2();
                sgAppInfo.setAppName(packageInfo.applicationInfo.loadLabel(pckManager).toString());
                sgAppInfo.setIcon(applicationInfo.icon);
                sgAppInfo.setPackageName(applicationInfo.packageName);
                sgAppInfo.setVersionCode(packageInfo.versionCode);
                sgAppInfo.setVersionName(packageInfo.versionName);
                sgAppInfo.setSourceDir(applicationInfo.sourceDir);
                setAppType(sgAppInfo, applicationInfo);

                // 保存至数据库
                database.insertApp(sgAppInfo);
            }
        }
        // The same database handle stays open across the lookup and the insert and is closed only
        // here.
        database.close();

        // 更新已安装apk信息
        loadInstalledApps(context);

        // 发送已安装应用变化广播
        Intent getAppSync = new Intent("action_installed_app_change");
        // Sent only after AppScanner has been reloaded from the database.
        context.sendBroadcast(getAppSync);

        // 检查可更新应用数量并通知
        try {
            SplashLauncher sl = new SplashLauncher();
            UpdateChecker uc = new UpdateChecker(context);
            // A negative count skips the notification. Any exception from the update check is
            // caught, so the final broadcast below is still sent.
            int result = UpdateChecker.getUpdateCount();
            if (result >= 0)
                SplashLauncher.notifyUpdates(context, result);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 发送更新全部数据广播
        Intent syncServiceState = new Intent("action_update_all_data");
        context.sendBroadcast(syncServiceState);

    }

}
