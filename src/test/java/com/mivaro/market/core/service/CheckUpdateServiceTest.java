package com.mivaro.market.core.service;

import static com.mivaro.market.ui.activity.Screens.install;
import static com.mivaro.market.ui.activity.Screens.onWifi;
import static com.mivaro.market.ui.activity.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;

import com.mivaro.market.App;
import com.mivaro.market.core.framework.download.DownloadDbHelper;
import com.mivaro.market.core.framework.download.DownloadTask;
import com.mivaro.market.core.model.ApkUpdateModel;
import com.mivaro.market.util.UpdateChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CheckUpdateServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private boolean broadcastSent(String action) {
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void bootStartsTheServicesAndTheDailyAlarmChecksAllAppsAgainstTheServer() throws Exception {
        install("com.example.notes", null, 10, "2.1", 0);
        install("com.example.tools", null, 99, "9.9", 0);
        // Delivered to the receiver the manifest declares.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        assertEquals(new ComponentName(app, SnAppService.class), shadowOf(app).getNextStartedService().getComponent());
        assertEquals(new ComponentName(app, CheckUpdateService.class), shadowOf(app).getNextStartedService().getComponent());
        assertEquals(new ComponentName(app, MessageGetService.class), shadowOf(app).getNextStartedService().getComponent());
        // With the message setting off, a boot starts no message service.
        app.getSharedPreferences("setting", 0).edit().putBoolean("set_message_notification", false).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        shadowOf(app).getNextStartedService();
        shadowOf(app).getNextStartedService();
        assertNull(shadowOf(app).getNextStartedService());
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf((AlarmManager) app.getSystemService("alarm")).getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Intent daily = shadowOf(alarm.operation).getSavedIntent();
        assertTrue(daily.getBooleanExtra("is_daily_check_update", false));

        Robolectric.buildService(CheckUpdateService.class, daily).create().startCommand(0, 1);
        waitFor(() -> broadcastSent("action_new_app_update"));
        List<ApkUpdateModel> updates = App.getInstance().getDownloadManager().findAll(ApkUpdateModel.class);
        assertEquals(1, updates.size());
        assertEquals("com.example.notes", updates.get(0).getPackageName());
        assertEquals("2.1", updates.get(0).getCurrentVersionName());
        assertEquals(12, updates.get(0).getVersionCode());
        assertEquals(1, shadowOf((NotificationManager) app.getSystemService("notification")).size());
        waitFor(() -> new UpdateChecker().getSelfCheckTime() != 0);
        assertTrue(new UpdateChecker().getSelfCheckTime() > 0);
        assertTrue(new UpdateChecker().getOthersCheckTime() > 0);

        // A second daily alarm on the same day asks the server nothing and stops at once.
        shadowOf(app).clearBroadcastIntents();
        CheckUpdateService again = Robolectric.buildService(CheckUpdateService.class, daily).create().startCommand(0, 1).get();
        assertTrue(shadowOf(again).isStoppedBySelf());
        Thread.sleep(300);
        assertTrue(!broadcastSent("action_new_app_update"));
    }

    @Test
    public void onWlanWithAutoUpdateTheCheckQueuesTheUpdatesDownload() throws Exception {
        install("com.example.notes", null, 10, "2.1", 0);
        // downloads.db is one per process: forget what earlier tests' App downloaded.
        DownloadDbHelper.getInstance(app).getWritableDatabase().delete("downloads", null, null);
        app.getSharedPreferences("setting", 0).edit().putBoolean("auto_update_has_wifi", true).commit();
        onWifi();

        Robolectric.buildService(CheckUpdateService.class, new Intent(app, CheckUpdateService.class)).create().startCommand(0, 1);
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        DownloadTask task = (DownloadTask) download.getSerializableExtra("DOWNLOAD_REQUEST");
        assertEquals("com.example.notes", task.getApkInfo().getApkPackageName());
        assertTrue(task.getApkInfo().isFromWifiAutoDownload());
    }
}
