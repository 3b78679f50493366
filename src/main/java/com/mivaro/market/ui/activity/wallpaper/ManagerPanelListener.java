package com.mivaro.market.ui.activity.wallpaper;

import com.mivaro.market.ui.widget.PopupStateListener;

/**
 * Hides the fold icon while the popup is shown and restores it on dismiss.
 */
final class ManagerPanelListener implements PopupStateListener {
    final WallpaperManagerActivity activity;

    ManagerPanelListener(WallpaperManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onShow() {
        activity.hideFoldIcon();
    }

    @Override
    public final void onDismiss() {
        activity.showFoldIcon();
    }
}
