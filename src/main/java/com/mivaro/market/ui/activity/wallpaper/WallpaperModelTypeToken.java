/*
 * Subclassing TypeToken captures WallpaperWrapperModel as the type that WallpaperListLoadCallback
 * passes to Gson.
 */
package com.mivaro.market.ui.activity.wallpaper;

import com.google.gson.reflect.TypeToken;
import com.mivaro.market.core.model.WallpaperWrapperModel;

final class WallpaperModelTypeToken extends TypeToken<WallpaperWrapperModel> {
    final WallpaperListLoadCallback callback;

    WallpaperModelTypeToken(WallpaperListLoadCallback callback) {
        this.callback = callback;
    }
}
