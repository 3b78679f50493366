/*
 * Confirm-button handler: clears the task's initial flag, queues the task on the shared HTTP
 * client, then dismisses the dialog held by the DownloadDialogCallback.
 */
package com.mivaro.market.core.service;

import android.view.View;

import com.mivaro.market.App;

final class DialogConfirmClickListener implements View.OnClickListener {

    final DownloadDialogCallback listener;

    DialogConfirmClickListener(DownloadDialogCallback callback) {
        this.listener = callback;
    }

    @Override
    public final void onClick(View v) {
        listener.request.getApkInfo().clearInitial();
        App.getHttpClient().enqueue(listener.request);
        listener.dialog.dismiss();
    }

}
