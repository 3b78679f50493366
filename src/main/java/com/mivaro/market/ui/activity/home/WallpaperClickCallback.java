/*
 * Wallpaper click handler for HomeListFragment2: it opens the wallpaper detail screen with the
 * list's current items, its max count, the click's request type and the list URL, and does not
 * pass on the clicked model.
 */
package com.mivaro.market.ui.activity.home;

import com.mivaro.market.core.model.BaseWallpaperModel;
import com.mivaro.market.ui.adapter.OnWallpaperClickListener;
import com.mivaro.market.util.ActivityLauncher;

final class WallpaperClickCallback implements OnWallpaperClickListener {
    final HomeListFragment2 owner;

    WallpaperClickCallback(HomeListFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(BaseWallpaperModel model, int reqType) {
        // The max count comes from the total that WallpaperListLoader sets on each parsed page.
        ActivityLauncher.openWallpaperDetailNoTitle(owner.context,
                owner.wallpaperListView.getItems(), owner.wallpaperListView.getMaxCount(), reqType, owner.listUrl);
    }
}
