/*
 * Parser for HomeListFragment2's wallpaper list. Gson reads each response as a
 * WallpaperWrapperModel. Its data total becomes the list's max count, and a non-empty page is
 * appended to the adapter list.
 */
package com.mivaro.market.ui.activity.home;

import com.google.gson.Gson;
import com.mivaro.market.core.model.WallpaperWrapperModel;
import com.mivaro.market.ui.widget.JsonListLoadListener;

import java.util.List;

final class WallpaperListLoader implements JsonListLoadListener<WallpaperWrapperModel.WallpaperModel> {
    final HomeListFragment2 owner;

    WallpaperListLoader(HomeListFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onParsed(List<WallpaperWrapperModel.WallpaperModel> adapterData, String contentString) {
        WallpaperWrapperModel wallpaper = (WallpaperWrapperModel) new Gson().fromJson(contentString, new WallpaperWrapperTypeToken(this).getType());
        // The max count is updated on every page, even when that page is empty.
        owner.wallpaperListView.setMaxCount(wallpaper.getData().getTotal());
        // An empty page shows status 0 if no items have loaded yet, and status 1 if earlier pages
        // exist; for example, an empty second page after 10 items calls showStatus(1).
        if (wallpaper.getData().getList().size() != 0) {
            adapterData.addAll(wallpaper.getData().getList());
        } else if (owner.wallpaperListView.getItems().size() == 0) {
            owner.wallpaperListView.showStatus(0);
        } else {
            owner.wallpaperListView.showStatus(1);
        }
    }
}
