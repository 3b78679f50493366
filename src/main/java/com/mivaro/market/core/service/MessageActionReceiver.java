/*
 * Asks MessageGetService to request messages, but only when message notifications are on in
 * settings and the intent's action equals MessageGetService.messageGetAction. A null intent or any
 * other action is ignored.
 */
package com.mivaro.market.core.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mivaro.market.App;
import com.mivaro.market.util.SettingsStore;

final class MessageActionReceiver extends BroadcastReceiver {

    final MessageGetService service;

    MessageActionReceiver(MessageGetService service) {
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (SettingsStore.isMessageNotificationOn(App.getInstance())) {
            if (intent != null && MessageGetService.messageGetAction.equals(intent.getAction())) {
                MessageGetService.requestMessages(service);
            }
        }
    }

}
