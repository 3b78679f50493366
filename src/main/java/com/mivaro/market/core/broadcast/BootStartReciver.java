/*
 * Starts the store's background work when its broadcast arrives, without checking the action:
 * BackgroundTaskManager is initialized and then started, SnAppService and CheckUpdateService are
 * started every time, and MessageGetService only when the message-notification setting is on.
 */
package com.mivaro.market.core.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mivaro.market.core.service.BackgroundTaskManager;
import com.mivaro.market.core.service.CheckUpdateService;
import com.mivaro.market.core.service.MessageGetService;
import com.mivaro.market.core.service.SnAppService;
import com.mivaro.market.util.SettingsStore;

public class BootStartReciver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        BackgroundTaskManager.init();
        BackgroundTaskManager.start(context);
        context.startService(new Intent(context, SnAppService.class));
        context.startService(new Intent(context, CheckUpdateService.class));
        if (SettingsStore.isMessageNotificationOn(context)) {
            context.startService(new Intent(context, MessageGetService.class));
        }
    }
}
