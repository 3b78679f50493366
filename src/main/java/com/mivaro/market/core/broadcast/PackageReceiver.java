/*
 * Answers the package added, replaced and removed broadcasts that App registers. When the package
 * can still be found it builds an InstalledAppInfoModel from PackageManager data; added and
 * replaced actions then update the installed-app and ApkUpdateModel rows, cancel the download
 * notification, may delete the downloaded APK, post an installed notification, report statistics
 * and start an update check, and any found package triggers a sales give-away request. A package
 * that is gone on removal only loses its installed-app row. Each broadcast ends with
 * action_installed_app_change, which the list receivers answer by refreshing.
 */
package com.mivaro.market.core.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.framework.ModelDatabase;
import com.mivaro.market.core.framework.download.ApkDownloadInfo;
import com.mivaro.market.core.framework.download.DownloadDbHelper;
import com.mivaro.market.core.framework.download.DownloadTask;
import com.mivaro.market.core.model.ApkUpdateModel;
import com.mivaro.market.core.model.InstalledAppInfoModel;
import com.mivaro.market.ui.widget.NotificationBuilder;
import com.mivaro.market.util.AppUpdateChecker;
import com.mivaro.market.util.DeviceBinder;
import com.mivaro.market.util.DownloadNotifier;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class PackageReceiver extends BroadcastReceiver {
    /**
     * Static and overwritten on every broadcast; SalesCallback uses it as its log tag.
     */
    static String currentClassName;
    /**
     * Read once when the class loads, so App.onCreate must have built the ModelDatabase before the
     * first PackageReceiver exists; App does this before registering the receiver.
     */
    private static ModelDatabase database;
    /**
     * Set at the start of each onReceive; notifyInstalledApp and SalesCallback, through its owner,
     * read it later.
     */
    Context context;
    private AppUpdateChecker downloadHelper;

    static {
        database = App.getInstance().getDownloadManager();
    }

    /**
     * Skips this app itself and posts only for packages that have a row in the downloads table;
     * the label falls back to a fixed string when PackageManager returns none.
     */
    private void notifyInstalledApp(final PackageManager packageManager, final ApplicationInfo applicationInfo) {
        final String packageName = applicationInfo.packageName;
        if (!this.context.getPackageName().equals(packageName)) {
            final Cursor query = DownloadDbHelper.getInstance(this.context).getWritableDatabase().query("downloads", new String[]{"_id", "apk_id", "apk_name", "apk_packagename"}, "apk_packagename=?", new String[]{packageName}, null, null, null, null);
            if (query.getCount() != 0) {
                final String s = (packageManager.getApplicationLabel(applicationInfo) != null) ? packageManager.getApplicationLabel(applicationInfo).toString() : "应用";
                final Drawable applicationIcon = packageManager.getApplicationIcon(applicationInfo);
                final Intent launchIntentForPackage = packageManager.getLaunchIntentForPackage(packageName);
                // Packages without a launcher activity cannot be opened from the notification.
                if (launchIntentForPackage != null) {
                    launchIntentForPackage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    new NotificationBuilder(this.context).setIcon(R.drawable.system_notice).setTicker(s + "已安装，点击打开。").setLargeIcon(applicationIcon).setTitle("星辰应用商店提示").setContent(s + "已安装，点击打开。").setContentIntent(launchIntentForPackage).build().setId(4097).show();
                }
            }
            // Closed after the count check whether or not a notification was posted.
            query.close();
        }
    }

    /**
     * Tasks come newest first by download_time; the first one with a nonzero sales id and download
     * time sends one GET and ends the loop. Example: sales ids 0 then 7 skip the first task and
     * request sales_id=7 with the second task's time.
     */
    private void requestGiveActivity(final String s) {
        final List<DownloadTask> queryTasks = App.getHttpClient().queryTasks("apk_packagename=?", new String[]{s}, "download_time desc");
        if (queryTasks != null && queryTasks.size() > 0) {
            final Iterator<DownloadTask> iterator = queryTasks.iterator();
            while (iterator.hasNext()) {
                final ApkDownloadInfo apkInfo = iterator.next().getApkInfo();
                final int salesID = apkInfo.getSalesID();
                final long downloadTime = apkInfo.getDownloadTime();
                if (salesID != 0 && downloadTime != 0L) {
                    // appJsonUrl is already mapped by localUrl, so this request follows
                    // market.server like the other addresses; SalesCallback handles the reply.
                    App.getInstance().getDataManager().get(App.appJsonUrl + "index.php?route=sales/activity/give&code=com.mivaro.market&sales_id=" + salesID + "&download_time=" + downloadTime, new SalesCallback(this));
                    return;
                }
            }
        }
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        this.context = context;
        currentClassName = this.getClass().getSimpleName();
        this.downloadHelper = new AppUpdateChecker();
        final String action = intent.getAction();
        final String dataString = intent.getDataString();
        // Data strings look like package:com.example.app; everything after the first colon,
        // com.example.app, is the package name.
        final String substring = dataString.substring(1 + dataString.indexOf(":"), dataString.length());
        final PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        // For a package that is gone, such as after removal, the lookup throws and packageInfo
        // becomes null, which selects the removal branch below.
        try {
            packageInfo = packageManager.getPackageInfo(substring, 0);
        } catch (PackageManager.NameNotFoundException ex) {
            packageInfo = null;
            ex.printStackTrace();
        }
        if (packageInfo != null) {
            final ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            final InstalledAppInfoModel installedAppInfoModel = new InstalledAppInfoModel();
            installedAppInfoModel.setAppName(packageInfo.applicationInfo.loadLabel(packageManager).toString());
            installedAppInfoModel.setPackageName(applicationInfo.packageName);
            installedAppInfoModel.setVersionCode(packageInfo.versionCode);
            installedAppInfoModel.setVersionName(packageInfo.versionName);
            installedAppInfoModel.setFilePath(packageInfo.applicationInfo.sourceDir);
            installedAppInfoModel.setAppSize(new File(packageInfo.applicationInfo.sourceDir).length());
            // Bit 0x1 of the application flags clear gives flag 1; set gives flag 0.
            if ((applicationInfo.flags & 0x1) == 0x0) {
                installedAppInfoModel.setFlag(1);
            } else {
                installedAppInfoModel.setFlag(0);
            }
            final DeviceBinder deviceBinder = new DeviceBinder(this.context);
            if (action.equals("android.intent.action.PACKAGE_ADDED")) {
                PackageReceiver.database.save(installedAppInfoModel);
                // A fresh install drops every pending ApkUpdateModel row for the package.
                PackageReceiver.database.deleteByWhere(ApkUpdateModel.class, "packageName = '" + applicationInfo.packageName + "'");
                DownloadNotifier.getInstance(context).cancelNotification(substring);
                // run is called directly, not on a new thread, so the APK deletion finishes before
                // the notification step.
                new DownloadRecordRunnable(this, substring).run();
                this.notifyInstalledApp(packageManager, applicationInfo);
                deviceBinder.reportStatistics(substring);
                this.downloadHelper.startUpdateCheck(substring);
            } else if (action.equals("android.intent.action.PACKAGE_REPLACED")) {
                // The old installed-app row is deleted before saving, so the package keeps a
                // single row.
                PackageReceiver.database.deleteByWhere(InstalledAppInfoModel.class, "packageName = '" + applicationInfo.packageName + "'");
                PackageReceiver.database.save(installedAppInfoModel);
                // Only update rows at or below the new version go; with version 12 installed, rows
                // for 10 and 12 are removed and one for 15 stays.
                PackageReceiver.database.deleteByWhere(ApkUpdateModel.class, "packageName = '" + applicationInfo.packageName + "' and versionCode <= " + installedAppInfoModel.getVersionCode());
                DownloadNotifier.getInstance(context).cancelNotification(substring);
                new DownloadRecordRunnable(this, substring).run();
                this.notifyInstalledApp(packageManager, applicationInfo);
                deviceBinder.reportStatistics(substring);
                this.downloadHelper.startUpdateCheck(substring);
            }
            // Runs for any action whose package is still found, not only added and replaced.
            this.requestGiveActivity(applicationInfo.packageName);
        } else if (action.equals("android.intent.action.PACKAGE_REMOVED")) {
            PackageReceiver.database.deleteByWhere(InstalledAppInfoModel.class, "packageName = '" + substring + "'");
        }
        // Sent for every action, including a removal, so any registered list receivers refresh.
        context.sendBroadcast(new Intent("action_installed_app_change"));
    }
}
