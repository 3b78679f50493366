/*
 * A long press in view mode starts delete mode with the pressed wallpaper as the only selection,
 * clearing any earlier selection first. A non-WallpaperModel still switches the mode but leaves
 * the selection untouched. In delete mode, long presses do nothing.
 */
package com.mivaro.market.ui.activity.wallpaper;

import com.mivaro.market.core.model.BaseWallpaperModel;
import com.mivaro.market.core.model.WallpaperWrapperModel.WallpaperModel;
import com.mivaro.market.ui.adapter.OnWallpaperLongPressListener;

final class WallpaperItemSelectListener implements OnWallpaperLongPressListener {
    final WallpaperManagerActivity activity;

    WallpaperItemSelectListener(WallpaperManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemLongPress(BaseWallpaperModel model) {
        if (activity.mode == WallpaperMode.MODE_VIEW) {
            if (model instanceof WallpaperModel) {
                activity.selectedList.clear();
                activity.selectedList.add((WallpaperModel) model);
            }
            activity.setMode(WallpaperMode.MODE_DELETE);
        }
    }
}
