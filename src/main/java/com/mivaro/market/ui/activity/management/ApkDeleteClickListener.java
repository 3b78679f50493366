/*
 * Deletes the APKs the user has ticked in the management list when the confirm button of the
 * activity's dialog is pressed. It works only through the owning listener's activity: it drops the
 * selected items from the activity's list and adapter, removes each file from storage and its
 * database row, then clears the selection and refreshes the list.
 */
package com.mivaro.market.ui.activity.management;

import android.view.View;

import com.mivaro.market.core.model.LocalApkModel;

import java.io.File;

final class ApkDeleteClickListener implements View.OnClickListener {
    final ApkClickListener owner;

    ApkDeleteClickListener(ApkClickListener apkClickListener) {
        this.owner = apkClickListener;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.owner.activity.dialog.dismiss();
        // The whole selection leaves apkList in one call before the loop, so the loop below only
        // has to deal with the adapter, the file and the database.
        this.owner.activity.apkList.removeAll(this.owner.activity.selectedList);
        // The loop reads selectedList, so that list must not be cleared until the loop has
        // finished.
        for (int i = 0; i < this.owner.activity.selectedList.size(); i++) {
            LocalApkModel apk = (LocalApkModel) this.owner.activity.selectedList.get(i);
            if (this.owner.activity.adapter.containsItem(apk)) {
                this.owner.activity.adapter.removeItem(apk);
            }
            // The file is deleted only if it still exists, so an APK whose file is already gone
            // still loses its adapter entry and database row.
            File file = new File(apk.getFilePath());
            if (file.exists()) {
                file.delete();
            }
            this.owner.activity.db.delete(apk);
        }
        this.owner.activity.selectedList.clear();
        // Runs after the selection is cleared, so it works on the reduced list before the adapter
        // is told to redraw.
        ApkManagementActivity.removeInvalidApks(this.owner.activity);
        this.owner.activity.adapter.notifyDataSetChanged();
    }
}
