/*
 * Middle-button handler: it starts the task through the shared HTTP client only when its
 * downloaded size is 0. It dismisses the dialog in every case.
 */
package com.mivaro.market.core.service;

import android.view.View;

import com.mivaro.market.App;

final class DialogStartClickListener implements View.OnClickListener {

    final DownloadDialogCallback listener;

    DialogStartClickListener(DownloadDialogCallback callback) {
        this.listener = callback;
    }

    @Override
    public final void onClick(View v) {
        if (listener.request.getDownloadSize() == 0) {
            App.getHttpClient().startTask(listener.request.getApkInfo());
        }
        listener.dialog.dismiss();
    }

}
