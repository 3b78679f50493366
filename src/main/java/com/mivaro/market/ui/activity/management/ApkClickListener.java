/*
 * Click handler for the APK management screen. The select-all area switches the activity's
 * selectedList between empty and every loaded APK, and the clear button opens a confirmation
 * dialog.
 */
package com.mivaro.market.ui.activity.management;

import android.view.View;

import com.mivaro.market.R;

final class ApkClickListener implements View.OnClickListener {
    final ApkManagementActivity activity;

    ApkClickListener(ApkManagementActivity apkManagementActivity) {
        this.activity = apkManagementActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.checker_hot_area:
                // If everything is already selected the selection is cleared; otherwise it is
                // replaced with all of apkList, so a partial selection becomes a full one.
                if (this.activity.allSelected()) {
                    this.activity.selectedList.clear();
                } else {
                    this.activity.selectedList.clear();
                    this.activity.selectedList.addAll(this.activity.apkList);
                }
                ApkManagementActivity.updateSelectAllBox(this.activity);
                this.activity.adapter.notifyDataSetChanged();
                return;
            case R.id.btn_clear_seleted:
                // With nothing selected the button does nothing. The shared dialog gets its
                // message and confirm listener set again before each show.
                if (this.activity.selectedList.size() > 0) {
                    this.activity.dialog.setMessageText(this.activity.context.getString(R.string.tip_comfirm_clear_selected));
                    this.activity.dialog.setConfirmListener(new ApkDeleteClickListener(this));
                    this.activity.dialog.show();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
