package com.mivaro.market.ui.activity.wallpaper;

import com.google.gson.reflect.TypeToken;
import com.mivaro.market.core.model.AppClassModel;

import java.util.List;

/**
 * Subclassing captures List<AppClassModel> as the type Gson reads. The fragment field plays no
 * part.
 */
final class AppClassTypeToken extends TypeToken<List<AppClassModel>> {
    final WallpaperListFragment fragment;

    AppClassTypeToken(WallpaperListFragment fragment) {
        this.fragment = fragment;
    }
}
