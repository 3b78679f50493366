/*
 * Handles the confirm button of the share dialog. It closes the dialog, starts downloading the
 * update activity's shareInfo with the flag false, and opens the download manager screen.
 */
package com.mivaro.market.ui.activity.management;

import android.content.Intent;
import android.view.View;

import com.mivaro.market.App;
import com.mivaro.market.ui.activity.downloadmanager.DownLoadmanagerActivity;
import com.mivaro.market.ui.dialoag.TipDialog;

final class ShareDialogOkListener implements View.OnClickListener {
    final TipDialog dialog;
    final AppUpdateShareClickListener parent;
    ShareDialogOkListener(AppUpdateShareClickListener updateShareClickListener, TipDialog tipDialog) {
        this.parent = updateShareClickListener;
        this.dialog = tipDialog;
    }
    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // The dialog is dismissed first so that it is closed before the activity opens on top of
        // it.
        this.dialog.dismiss();
        App.getHttpClient().startDownload(this.parent.activity.shareInfo, false);
        Intent intent = new Intent(this.parent.activity, DownLoadmanagerActivity.class);
        this.parent.activity.startActivity(intent);
    }
}
