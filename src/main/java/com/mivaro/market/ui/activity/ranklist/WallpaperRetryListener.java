/*
 * Routes the wallpaper status view's retry action to loadAllData, which rechecks connectivity and
 * requests only previews whose lists are still empty.
 */
package com.mivaro.market.ui.activity.ranklist;

import com.mivaro.market.ui.widget.OnRetryListener;

final class WallpaperRetryListener implements OnRetryListener {
  final WallpaperRankFragment fragment;
  
  WallpaperRetryListener(WallpaperRankFragment paramWallpaperRankFragment) {
    this.fragment = paramWallpaperRankFragment;
  }
  
  @Override
  public final void onRetry() {
    this.fragment.loadAllData();
  }
}
