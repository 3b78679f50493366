/*
 * Called whenever the selection changes. It enables the clear button only while at least one APK
 * is selected, and in both cases it then refreshes the button's label and the select-all box so
 * they match the new selection.
 */
package com.mivaro.market.ui.activity.management;

import com.mivaro.market.util.ChangeListener;

final class ApkEnableStateCallback implements ChangeListener {
    final ApkManagementActivity activity;

    ApkEnableStateCallback(ApkManagementActivity apkManagementActivity) {
        this.activity = apkManagementActivity;
    }

    @Override // com.mivaro.market.util.ChangeListener
    public final void onChanged() {
        if (this.activity.selectedList.size() != 0) {
            this.activity.clearButton.setEnabled(true);
        } else {
            this.activity.clearButton.setEnabled(false);
        }
        ApkManagementActivity.updateClearButtonText(this.activity);
        ApkManagementActivity.updateSelectAllBox(this.activity);
    }
}
