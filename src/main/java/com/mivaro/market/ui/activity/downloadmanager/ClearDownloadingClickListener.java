/*
 * Handles the clear button on the downloading tab by showing a TipDialog that asks to delete all
 * downloads in progress. Removal happens only when the dialog's confirm button is pressed.
 */
package com.mivaro.market.ui.activity.downloadmanager;

import android.view.View;

import com.mivaro.market.R;
import com.mivaro.market.ui.dialoag.TipDialog;

final class ClearDownloadingClickListener implements View.OnClickListener {
    final DownloadingFragment fragment;

    ClearDownloadingClickListener(DownloadingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        final TipDialog dialog = new TipDialog(this.fragment.getActivity());
        dialog.setMessageText(this.fragment.getString(R.string.delete_downloading_all));
        // The confirm listener reaches the fragment's task list through this listener, so the list
        // is read when confirm is pressed.
        dialog.setConfirmListener(new ConfirmClearDownloadingListener(this, dialog));
        dialog.show();
    }
}
