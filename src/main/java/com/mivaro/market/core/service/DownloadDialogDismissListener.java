/*
 * Whenever the download dialog is dismissed, by a button or any other way, sends an in-process
 * broadcast with action action_download_limit_flow_dialog_dismissed through LocalBroadcastManager.
 */
package com.mivaro.market.core.service;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

final class DownloadDialogDismissListener implements DialogInterface.OnDismissListener {

    final DownloadService service;

    DownloadDialogDismissListener(DownloadService service) {
        this.service = service;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        LocalBroadcastManager.getInstance(service).sendBroadcast(new Intent("action_download_limit_flow_dialog_dismissed"));
    }

}
