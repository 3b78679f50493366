/*
 * Subclassing TypeToken captures WallpaperWrapperModel as the type that WallpaperDetailCallback
 * passes to Gson. The field named activity holds that callback instance.
 */
package com.mivaro.market.ui.activity.wallpaper;

import com.google.gson.reflect.TypeToken;
import com.mivaro.market.core.model.WallpaperWrapperModel;

final class WallpaperWrapperTypeToken extends TypeToken<WallpaperWrapperModel> {
    final WallpaperDetailCallback activity;

    WallpaperWrapperTypeToken(WallpaperDetailCallback activity) {
        this.activity = activity;
    }
}
