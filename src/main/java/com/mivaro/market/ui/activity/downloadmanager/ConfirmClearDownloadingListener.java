package com.mivaro.market.ui.activity.downloadmanager;

import android.view.View;

import com.mivaro.market.App;
import com.mivaro.market.core.framework.download.DownloadManager;
import com.mivaro.market.ui.dialoag.TipDialog;

final class ConfirmClearDownloadingListener implements View.OnClickListener {
    final ClearDownloadingClickListener listener;
    final TipDialog dialog;

    ConfirmClearDownloadingListener(ClearDownloadingClickListener listener, TipDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
        DownloadManager manager = App.getDownloadManager();
        manager.removeAll(this.listener.fragment.tasks, true);
    }
}
