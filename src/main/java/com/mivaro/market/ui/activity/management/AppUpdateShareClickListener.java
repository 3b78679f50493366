/*
 * Shows a confirmation TipDialog with the share message when clicked. The confirm button is
 * handled by ShareDialogOkListener, which receives this listener so that it can reach the
 * activity.
 */
package com.mivaro.market.ui.activity.management;

import android.view.View;

import com.mivaro.market.R;
import com.mivaro.market.ui.dialoag.TipDialog;

final class AppUpdateShareClickListener implements View.OnClickListener {
    final AppUpdateActivity activity;

    AppUpdateShareClickListener(AppUpdateActivity appUpdateActivity) {
        this.activity = appUpdateActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        TipDialog dialog = new TipDialog(this.activity);
        dialog.setMessageText(this.activity.getString(R.string.manage_info_share23));
        dialog.setConfirmListener(new ShareDialogOkListener(this, dialog));
        dialog.show();
    }
}
