/*
 * Gson type token for WallpaperWrapperModel, used by WallpaperRequestCallback; it also holds the
 * fragment passed at creation.
 */
package com.mivaro.market.ui.activity.ranklist;

import com.google.gson.reflect.TypeToken;
import com.mivaro.market.core.model.WallpaperWrapperModel;

final class WallpaperWrapperTypeToken extends TypeToken<WallpaperWrapperModel> {
  final WallpaperRankFragment fragment;
  
  WallpaperWrapperTypeToken(WallpaperRankFragment paramWallpaperRankFragment) {
    this.fragment = paramWallpaperRankFragment;
  }
}
