/*
 * Receives the progress of a local APK scan for ApkManagementActivity. onLoadStart marks a check
 * as pending and shows a loading view; onLoadFinished clears that flag, refills apkList, drops
 * invalid entries, redraws and hides the loading view.
 */
package com.mivaro.market.ui.activity.management;

import com.mivaro.market.core.model.LocalApkModel;

import java.util.List;

final class ApkLoadCallback implements com.mivaro.market.util.LocalApkListener {
    final ApkManagementActivity activity;

    ApkLoadCallback(ApkManagementActivity apkManagementActivity) {
        this.activity = apkManagementActivity;
    }

    @Override
    public final void onLoadStart() {
        this.activity.checkPending = true;
        this.activity.contentHelper.showLoading();
    }

    @Override
    public final void onLoadFinished(List<LocalApkModel> list) {
        this.activity.checkPending = false;
        // The list is refilled in place rather than reassigned, so the activity keeps the same
        // list object.
        this.activity.apkList.clear();
        this.activity.apkList.addAll(list);
        ApkManagementActivity.removeInvalidApks(this.activity);
        this.activity.adapter.notifyDataSetChanged();
        this.activity.contentHelper.hideLoading();
    }
}
