package com.mivaro.market.core.service;

import android.widget.Button;

import com.mivaro.market.core.framework.download.DownloadTask;
import com.mivaro.market.ui.dialoag.ThreeButtonDialog;
import com.mivaro.market.ui.dialoag.ThreeButtonDialogListener;

final class DownloadDialogCallback implements ThreeButtonDialogListener {

    final DownloadService service;

    final DownloadTask request;

    final ThreeButtonDialog dialog;

    DownloadDialogCallback(DownloadService service, DownloadTask request, ThreeButtonDialog dialog) {
        this.service = service;
        this.request = request;
        this.dialog = dialog;
    }

    @Override
    public final void onButtonsReady(Button positiveBtn, Button negativeBtn, Button neutralBtn) {
        positiveBtn.setOnClickListener(new DialogConfirmClickListener(this));
        negativeBtn.setOnClickListener(new DialogCancelClickListener(this));
        neutralBtn.setOnClickListener(new DialogStartClickListener(this));
    }

}
