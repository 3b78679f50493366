/*
 * Toggles an installed app in FreeShareHomeActivity's static selected-files map, keyed by the
 * app's file path. The held cell's check icon switches at once, and the owning fragment's
 * updateSelectCount gets true when the app was removed and false when it was added. The activity
 * title count is then refreshed, which needs the adapter's context to be a FreeShareHomeActivity.
 */
package com.mivaro.market.ui.adapter3;

import android.view.View;

import com.mivaro.market.R;
import com.mivaro.market.core.model.InstalledAppInfoModel;
import com.mivaro.market.ui.activity.management.FreeShareHomeActivity;

/**
 * <p/>
 * 点击响应
 */
final class InstalledAppClickListener implements View.OnClickListener {
    final InstalledAppAdapter adapter;
    final InstalledAppInfoModel model;
    final InstalledAppHolder holder;

    InstalledAppClickListener(final InstalledAppAdapter adapter, final InstalledAppInfoModel model, final InstalledAppHolder holder) {
        this.adapter = adapter;
        this.model = model;
        this.holder = holder;
    }

    @Override
    public final void onClick(final View view) {
        // The map, not the icon, decides the branch.
        if (FreeShareHomeActivity.getSelectedFiles().containsKey(model.getFilePath())) {
            holder.checkIcon.setImageResource(R.drawable.btn_bg_selected_normal);
            FreeShareHomeActivity.getSelectedFiles().remove(model.getFilePath());
            adapter.owner.updateSelectCount(true);
        } else {
            holder.checkIcon.setImageResource(R.drawable.btn_bg_selected_pressed);
            // Apps are stored with value 0, while ImageCheckClickListener stores images with 1 in
            // the same map.
            FreeShareHomeActivity.getSelectedFiles().put(model.getFilePath(), 0);
            adapter.owner.updateSelectCount(false);
        }
        ((FreeShareHomeActivity) this.adapter.context).updateTitleCount();
    }
}
