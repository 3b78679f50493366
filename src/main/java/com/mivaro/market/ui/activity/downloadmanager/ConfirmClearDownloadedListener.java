package com.mivaro.market.ui.activity.downloadmanager;

import android.view.View;

import com.mivaro.market.App;
import com.mivaro.market.core.framework.download.DownloadManager;
import com.mivaro.market.ui.dialoag.TipDialog;

final class ConfirmClearDownloadedListener implements View.OnClickListener {
    final DownloadedFragment fragment;
    final TipDialog dialog;

    ConfirmClearDownloadedListener(DownloadedFragment fragment, TipDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
        boolean deleteFile = this.dialog.getCheckBox().isChecked();
        DownloadManager manager = App.getDownloadManager();
        manager.removeAll(this.fragment.tasks, deleteFile);
    }
}
