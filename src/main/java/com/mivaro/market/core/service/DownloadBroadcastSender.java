/*
 * Turns download lifecycle events into broadcasts that carry the task under DOWNLOAD_REQUEST, with
 * actions such as onStart, onFailed and onSuccess. Failed and completed tasks are also dequeued
 * from the shared HTTP client. A completion also restarts DownloadService with OP_STATUS 1. One
 * Intent instance is reused, so each event overwrites its action and extra before sending.
 */
package com.mivaro.market.core.service;

import android.content.Context;
import android.content.Intent;

import com.mivaro.market.App;
import com.mivaro.market.core.framework.download.DownloadListener;
import com.mivaro.market.core.framework.download.DownloadTask;

public final class DownloadBroadcastSender implements DownloadListener {

    /**
     * Holds the package of the last completion that was broadcast. A repeated completion for that
     * package is swallowed and resets this field to an empty string.
     */
    public String lastPackageName = "last";

    private Intent intent = new Intent();

    private Context context;

    public DownloadBroadcastSender(Context context) {
        this.context = context;
    }

    @Override
    public final void onIdle(DownloadTask request) {
        // A new download of the last completed package is handed on again when it completes.
        lastPackageName = "last";
        intent.setAction("onenque");
        intent.putExtra("DOWNLOAD_REQUEST", request);
        context.sendBroadcast(intent);
    }

    @Override
    public final void onStart(DownloadTask request) {
        intent.setAction("onStart");
        intent.putExtra("DOWNLOAD_REQUEST", request);
        context.sendBroadcast(intent);
    }

    @Override
    public final void onError(DownloadTask request) {
        intent.setAction("onFailed");
        intent.putExtra("DOWNLOAD_REQUEST", request);
        App.getHttpClient().dequeue(request);
        context.sendBroadcast(intent);
    }

    @Override
    public final void onComplete(DownloadTask request) {
        String current = "current";
        // A null task or null apk info keeps the "current" sentinel. That still broadcasts but is
        // never stored as lastPackageName.
        if (request == null || request.getApkInfo() == null) {
        } else {
            current = request.getApkInfo().getApkPackageName();
        }
        // For example, with two completions for com.a in a row, the first broadcasts and stores
        // com.a. The second matches, sends nothing and clears the field, so a third would
        // broadcast again.
        if (!current.equals(lastPackageName)) {
            intent.setAction("onSuccess");
            intent.putExtra("DOWNLOAD_REQUEST", request);
            context.sendBroadcast(intent);
            App.getHttpClient().dequeue(request);
            Intent serviceIntent = new Intent(context, DownloadService.class);
            serviceIntent.putExtra("DOWNLOAD_REQUEST", request);
            serviceIntent.putExtra("OP_STATUS", 1);
            context.startService(serviceIntent);
            if (!"current".equals(current)) {
                lastPackageName = current;
            }
        } else {
            lastPackageName = "";
        }
    }

    @Override
    public final void onPause(DownloadTask request) {
        intent.setAction("onPaused");
        intent.putExtra("DOWNLOAD_REQUEST", request);
        context.sendBroadcast(intent);
    }

    @Override
    public final void onRemove(DownloadTask request) {
        intent.setAction("onDelete");
        intent.putExtra("DOWNLOAD_REQUEST", request);
        context.sendBroadcast(intent);
    }

}
