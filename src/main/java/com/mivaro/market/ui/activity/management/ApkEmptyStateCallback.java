/*
 * Called whenever the APK list changes. It shows the empty-state message only when no check is
 * pending and the list has no items, and otherwise hides it. In both cases it then refreshes the
 * clear button's label and the select-all box.
 */
package com.mivaro.market.ui.activity.management;

import com.mivaro.market.R;
import com.mivaro.market.util.ChangeListener;

final class ApkEmptyStateCallback implements ChangeListener {
    final ApkManagementActivity activity;

    ApkEmptyStateCallback(ApkManagementActivity apkManagementActivity) {
        this.activity = apkManagementActivity;
    }

    @Override // com.mivaro.market.util.ChangeListener
    public final void onChanged() {
        // A pending check counts as content, so the message does not flash up while results may
        // still be arriving.
        if (this.activity.checkPending || this.activity.apkList.size() != 0) {
            this.activity.contentHelper.hideEmpty();
        } else {
            this.activity.contentHelper.showEmpty(this.activity.context.getString(R.string.no_apk_downloaded));
        }
        ApkManagementActivity.updateClearButtonText(this.activity);
        ApkManagementActivity.updateSelectAllBox(this.activity);
    }
}
