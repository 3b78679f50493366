package com.mivaro.market.core.service;

import static com.mivaro.market.ui.activity.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.mivaro.market.ui.activity.details.DetailActivity;
import com.mivaro.market.ui.activity.home.MainActivity;
import com.mivaro.market.util.message.MessageHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MessageGetServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService("notification");

    private void fireAndWait(Intent alarm, int count) throws InterruptedException {
        app.sendBroadcast(alarm);
        waitFor(() -> shadowOf(notifications).size() >= count);
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theHourlyAlarmFetchesEachNewMessageOnceAsANotification() throws Exception {
        Robolectric.buildService(MessageGetService.class, new Intent(app, MessageGetService.class)).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        // The first start only schedules the hourly alarm.
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService("alarm")).getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_HOUR, alarm.getIntervalMs());
        Intent get = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("com.mivaro.market.MESSAGE_GET", get.getAction());

        fireAndWait(get, 1);
        Notification first = shadowOf(notifications).getNotification(1);
        Intent open = shadowOf(first.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        Intent detail = open.getParcelableExtra("delay_intent");
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", MessageHelper.getMessageId(app));
        assertEquals("ok", MessageHelper.getUploadResult(app));

        fireAndWait(get, 2);
        Intent link = shadowOf(shadowOf(notifications).getNotification(2).contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(System.getProperty("market.server") + "/m.appstore.example/promotion/1.htm", link.getDataString());

        // Nothing newer: no further notice.
        app.sendBroadcast(get);
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper();
        assertEquals(2, shadowOf(notifications).size());
        assertEquals("2", MessageHelper.getMessageId(app));
    }
}
