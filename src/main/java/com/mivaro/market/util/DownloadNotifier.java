/*
 * Posts a custom-layout notification offering to install a downloaded APK, and cancels it later by
 * package name. One lazily created instance holds the notification manager and a map from package
 * name to the notification id last used for it. showInstallNotification fills that map and
 * cancelNotification reads it, so a cancel only finds packages shown earlier in the same process.
 */
package com.mivaro.market.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.mivaro.market.App;
import com.mivaro.market.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class DownloadNotifier {
    private static DownloadNotifier instance;
    private Context context;
    private NotificationManager notificationManager;
    private Map<String, Integer> notifyIds;

    private DownloadNotifier(Context context) {
        this.notificationManager = (NotificationManager) context.getSystemService("notification");
        this.notifyIds = new HashMap<>();
        this.context = context;
    }

    /**
     * The context passed on the first call is kept; contexts given to later calls are ignored.
     */
    public static DownloadNotifier getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadNotifier(context);
        }
        return instance;
    }

    public final void showInstallNotification(int notifyId, String appName, String packageName, File apkFile) {
        this.notifyIds.put(packageName, notifyId);
        Notification notification = new Notification();
        RemoteViews views = new RemoteViews(App.getInstance().getPackageName(), R.layout.notify_install);
        views.setTextViewText(R.id.appName_notify, this.context.getString(R.string.install_app_notify, appName));
        views.setImageViewBitmap(R.id.appIcon_nofity, CommonUtils.getApkIcon(apkFile.getPath(), this.context));
        // 16 is Notification.FLAG_AUTO_CANCEL, OR-ed in so the notification is dismissed when the
        // user taps it.
        notification.flags = 16 | notification.flags;
        notification.contentView = views;
        notification.icon = R.drawable.suning_logo;
        notification.contentIntent = PendingIntent.getActivity(App.getInstance(), 0, new Intent(), 0);
        this.notificationManager.notify(notifyId, notification);
    }

    public final void cancelNotification(String packageName) {
        if (this.notifyIds.containsKey(packageName)) {
            this.notificationManager.cancel(this.notifyIds.get(packageName).intValue());
        }
    }
}
