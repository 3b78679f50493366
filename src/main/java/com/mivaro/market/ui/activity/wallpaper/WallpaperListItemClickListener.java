/*
 * Opens the wallpaper detail screen from the list fragment. It passes the fragment's title, the
 * items loaded so far, the max count set from the server total, the tapped position and the list
 * URL.
 */
package com.mivaro.market.ui.activity.wallpaper;

import com.mivaro.market.core.model.BaseWallpaperModel;
import com.mivaro.market.ui.adapter.OnWallpaperClickListener;
import com.mivaro.market.util.ActivityLauncher;

final class WallpaperListItemClickListener implements OnWallpaperClickListener {
    final WallpaperListFragment fragment;

    WallpaperListItemClickListener(WallpaperListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(BaseWallpaperModel model, int position) {
        ActivityLauncher.openWallpaperDetail(fragment.context, fragment.title, fragment.listView.getItems(), fragment.listView.getMaxCount(), position, fragment.urlList);
    }
}
