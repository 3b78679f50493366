package com.mivaro.market.ui.downloading;

import android.view.View;

import com.mivaro.market.ui.dialoag.TipDialog;

final class DeleteConfirmListener implements View.OnClickListener {
    final DeleteClickListener parent;
    final TipDialog dialog;

    DeleteConfirmListener(DeleteClickListener parent, TipDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The dialog is dismissed first. The check box state at the moment of confirming goes to
        // remove as its second argument.
        parent.downloadManager.remove(parent.item, dialog.getCheckBox().isChecked());
    }
}
