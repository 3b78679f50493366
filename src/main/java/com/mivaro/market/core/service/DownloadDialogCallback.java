/*
 * Holds the service, task and TipDialog that the three button listeners read directly. The dialog
 * gets its confirm (enqueue), cancel (dismiss) and middle (start if nothing downloaded) handlers
 * only when bindButtons is called.
 */
package com.mivaro.market.core.service;

import com.mivaro.market.core.framework.download.DownloadTask;
import com.mivaro.market.ui.dialoag.TipDialog;

final class DownloadDialogCallback {

    final DownloadService service;

    final DownloadTask request;

    final TipDialog dialog;

    DownloadDialogCallback(DownloadService service, DownloadTask request, TipDialog dialog) {
        this.service = service;
        this.request = request;
        this.dialog = dialog;
    }

    final void bindButtons() {
        dialog.setConfirmListener(new DialogConfirmClickListener(this));
        dialog.setCancelListener(new DialogCancelClickListener(this));
        dialog.setMiddleListener(new DialogStartClickListener(this));
    }

}
