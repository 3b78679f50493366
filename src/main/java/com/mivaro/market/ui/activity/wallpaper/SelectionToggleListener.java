package com.mivaro.market.ui.activity.wallpaper;

import com.mivaro.market.core.model.BaseWallpaperModel;
import com.mivaro.market.core.model.WallpaperWrapperModel.WallpaperModel;
import com.mivaro.market.ui.adapter.OnWallpaperClickListener;

final class SelectionToggleListener implements OnWallpaperClickListener {
    final WallpaperManagerActivity activity;

    SelectionToggleListener(WallpaperManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(BaseWallpaperModel model, int position) {
        // Toggles membership, which relies on WallpaperModel equality. Listeners run only through
        // the explicit notifyListeners after the change. Other model types are ignored.
        if (model instanceof WallpaperModel) {
            WallpaperModel wallpaper = (WallpaperModel) model;
            if (activity.selectedList.contains(wallpaper)) {
                activity.selectedList.remove(wallpaper);
            } else {
                activity.selectedList.add(wallpaper);
            }
            activity.selectedList.notifyListeners();
        }
    }
}
