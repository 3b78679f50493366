package com.mivaro.market.ui.activity.wallpaper;

import com.mivaro.market.ui.widget.PopupStateListener;

/**
 * Shows the unfold icon while the popup is shown and restores the fold icon on dismiss.
 */
final class ManagerPanelListener implements PopupStateListener {
    final WallpaperManagerActivity activity;

    ManagerPanelListener(WallpaperManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onShow() {
        activity.showUnfoldIcon();
    }

    @Override
    public final void onDismiss() {
        activity.showFoldIcon();
    }
}
