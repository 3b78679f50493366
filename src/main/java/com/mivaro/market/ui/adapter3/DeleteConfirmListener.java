/*
 * Performs the deletion after the user confirms. It closes the dialog, deletes the APK file from
 * disk, then removes the model from the adapter's store, its list and the checked list, clears the
 * expanded selection and rebinds.
 */
package com.mivaro.market.ui.adapter3;

import android.view.View;

import com.mivaro.market.ui.dialoag.TipDialog;

import java.io.File;

/**
 * <p/>
 * 确认删除监听
 */
final class DeleteConfirmListener implements View.OnClickListener {

    final ApkDeleteClickListener deleteListener;
    final TipDialog dialog;

    DeleteConfirmListener(ApkDeleteClickListener deleteListener, TipDialog tipDialog) {
        this.deleteListener = deleteListener;
        dialog = tipDialog;

    }

    @Override
    public final void onClick(final View view) {
        dialog.dismiss();
        // The boolean result of File.delete is not checked, so the entry leaves the lists even
        // when the file stays on disk.
        new File(deleteListener.model.getFilePath()).delete();
        deleteListener.adapter.apkStore.delete(deleteListener.model);
        deleteListener.adapter.apkList.remove(deleteListener.model);
        deleteListener.adapter.checkedApks.remove(deleteListener.model);
        // Cleared outright, whichever row was expanded.
        deleteListener.adapter.selectedApk = null;
        deleteListener.adapter.notifyDataSetChanged();
    }
}
