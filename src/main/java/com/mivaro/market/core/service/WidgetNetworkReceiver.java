/*
 * On each broadcast it checks the active network. If one exists and is available, it schedules the
 * widget service's recommendation load 10 seconds later on that service's handler. With no
 * network, or an unavailable one, nothing is scheduled.
 */
package com.mivaro.market.core.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

final class WidgetNetworkReceiver extends BroadcastReceiver {

    final UpdateWidgetService widgetService;

    WidgetNetworkReceiver(UpdateWidgetService service) {
        widgetService = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Log.d("debug", "------------>loadData");

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobNetInfo = connectivityManager.getActiveNetworkInfo();
        if (mobNetInfo != null && mobNetInfo.isAvailable()) {

            Log.d("debug", "---------->loadData 网络可用");

            // 延时10秒
            widgetService.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    widgetService.loadRecommendList();
                }
            }, 10 * 1000);
        }
    }

}
