/*
 * Default cancel action for UpdateDialog: a click dismisses the dialog, and UpdateDialog has no
 * setter to replace it.
 */
package com.mivaro.market.ui.dialoag;

import android.view.View;

final class UpdateDismissListener implements View.OnClickListener {
    final UpdateDialog dialog;

    UpdateDismissListener(UpdateDialog updateDialog) {
        this.dialog = updateDialog;
    }

    public final void onClick(View view) {
        dialog.dismiss();
    }
}
