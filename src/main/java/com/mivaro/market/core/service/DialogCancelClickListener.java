/*
 * Cancel-button handler: it only dismisses the dialog held by its DownloadDialogCallback and does
 * nothing to the download.
 */
package com.mivaro.market.core.service;

import android.view.View;

final class DialogCancelClickListener implements View.OnClickListener {

    final DownloadDialogCallback listener;

    DialogCancelClickListener(DownloadDialogCallback callback) {
        this.listener = callback;
    }

    @Override
    public final void onClick(View v) {
        listener.dialog.dismiss();
    }

}
