/*
 * Forwards each message to DownloadService.handleServiceMessage while holding the service only
 * weakly, so a queued message does not keep the service reachable. Messages that arrive after the
 * service is collected are dropped.
 */
package com.mivaro.market.core.service;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class DownloadServiceHandler extends Handler {

    private final WeakReference<DownloadService> serviceRef;

    DownloadServiceHandler(DownloadService service) {
        serviceRef = new WeakReference<DownloadService>(service);
    }

    @Override
    public final void handleMessage(Message msg) {
        DownloadService service = serviceRef.get();
        if (service != null) {
            DownloadService.handleServiceMessage(service, msg);
        }
    }
}
