package com.mivaro.market.core.service;

import android.os.Handler;
import android.os.Message;

final class WidgetHandler extends Handler {

    final UpdateWidgetService widgetService;

    WidgetHandler(UpdateWidgetService service) {
        widgetService = service;
    }

    @Override
    public final void handleMessage(Message msg) {
        widgetService.handleWidgetMessage(msg);
    }
}
