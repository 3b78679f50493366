package com.mivaro.market.ui.activity.wallpaper;

import com.google.gson.reflect.TypeToken;
import com.mivaro.market.core.model.WallpaperWrapperModel.WallpaperModel;

import java.util.List;

/**
 * Subclassing captures List<WallpaperModel> as the type Gson reads. The fragment field plays no
 * part.
 */
final class WallpaperListTypeToken extends TypeToken<List<WallpaperModel>> {
    final WallpaperListFragment fragment;

    WallpaperListTypeToken(WallpaperListFragment fragment) {
        this.fragment = fragment;
    }
}
