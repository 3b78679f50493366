/*
 * Handles the prompt's continue button: runs the stored action without logging in, then closes the
 * manager's dialog.
 */
package com.mivaro.market.core.framework.download;

import android.content.Context;
import android.view.View;

import com.mivaro.market.core.model.BaseApkModel;
import com.mivaro.market.ui.widget.InstallPosition;

final class RetryClickListener implements View.OnClickListener {
    final DownloadManager manager;
    BaseApkModel model;
    InstallPosition action;
    Context context;


    public RetryClickListener(DownloadManager manager, BaseApkModel model,
                              InstallPosition action, Context context) {
        this.manager = manager;

        this.model = model;
        this.action = action;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        manager.handleAction(model, action, context);
        // handleAction runs before the dismiss, so the prompt stays up while the download request
        // is handed off.
        if (manager.dialog != null) {
            manager.dialog.dismiss();
        }
    }
}
