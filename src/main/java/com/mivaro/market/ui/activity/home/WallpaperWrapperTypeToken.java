/*
 * Gson type token for the WallpaperWrapperModel envelope into which WallpaperListLoader parses
 * each wallpaper response.
 */
package com.mivaro.market.ui.activity.home;

import com.google.gson.reflect.TypeToken;
import com.mivaro.market.core.model.WallpaperWrapperModel;

final class WallpaperWrapperTypeToken extends TypeToken<WallpaperWrapperModel> {
    final WallpaperListLoader owner;

    WallpaperWrapperTypeToken(WallpaperListLoader owner) {
        this.owner = owner;
    }
}
