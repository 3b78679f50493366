/*
 * Shows a short "network unavailable" toast every time a broadcast arrives. The intent is not
 * checked, so the filter this receiver is registered with decides when it fires.
 */
package com.mivaro.market.core.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

final class NetworkUnavailableReceiver extends BroadcastReceiver {

    final UpdateWidgetService widgetService;

    NetworkUnavailableReceiver(UpdateWidgetService service) {
        widgetService = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Toast.makeText(context, "网络不可用", Toast.LENGTH_SHORT).show();
    }

}
