package com.mivaro.market.ui.activity.home;

import com.google.gson.reflect.TypeToken;
import com.mivaro.market.core.model.WallpaperWrapperModel;

/**
 * Gives the single-item WallpaperWrapperModel.WallpaperModel type for the wallpaper list.
 */
final class WallpaperItemTypeToken extends TypeToken<WallpaperWrapperModel.WallpaperModel> {
    final HomeListFragment2 owner;

    WallpaperItemTypeToken(HomeListFragment2 owner) {
        this.owner = owner;
    }
}
