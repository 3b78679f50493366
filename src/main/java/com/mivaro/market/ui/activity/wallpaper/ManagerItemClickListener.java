/*
 * Opens the wallpaper detail screen for a tapped downloaded wallpaper. It passes the whole
 * downloaded list, its size as the count and the tapped position, with empty strings and a false
 * flag for the rest.
 */
package com.mivaro.market.ui.activity.wallpaper;

import com.mivaro.market.core.model.BaseWallpaperModel;
import com.mivaro.market.ui.adapter.OnWallpaperClickListener;
import com.mivaro.market.util.ActivityLauncher;

final class ManagerItemClickListener implements OnWallpaperClickListener {
    final WallpaperManagerActivity activity;

    ManagerItemClickListener(WallpaperManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(BaseWallpaperModel model, int position) {
        ActivityLauncher.openWallpaperDetailWithFlag(activity.context,
                "", activity.downloadedList, activity.downloadedList.size(), position, "", false);
    }
}
