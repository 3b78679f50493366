/*
 * Switches the manager's item handling between modes. Entering delete mode sets unselectListener
 * on the adapter and shows the delete-mode title. Returning to view mode restores selectListener
 * and hides the title.
 */
package com.mivaro.market.ui.activity.wallpaper;

import android.view.View;

final class ModeChangeHandler implements WallpaperModeListener {
    final WallpaperManagerActivity activity;

    ModeChangeHandler(WallpaperManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onModeChanged(WallpaperMode oldMode, WallpaperMode newMode) {
        if (oldMode == WallpaperMode.MODE_VIEW && newMode == WallpaperMode.MODE_DELETE) {
            activity.adapter.setItemClickListener(activity.unselectListener);
            activity.deleteModeTitle.setVisibility(View.VISIBLE);
        } else if (newMode == WallpaperMode.MODE_VIEW && oldMode == WallpaperMode.MODE_DELETE) {
            activity.adapter.setItemClickListener(activity.selectListener);
            activity.deleteModeTitle.setVisibility(View.GONE);
        }
        // Runs on every call, even when neither transition matched.
        activity.adapter.setMode(newMode);
    }
}
