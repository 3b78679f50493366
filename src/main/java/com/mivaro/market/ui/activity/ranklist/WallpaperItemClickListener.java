/*
 * Opens the wallpaper detail screen without a title at the tapped position. It passes the whole
 * list and total count from the response model the adapter was built from, plus the URL that
 * produced it.
 */
package com.mivaro.market.ui.activity.ranklist;

import java.util.ArrayList;

import com.mivaro.market.core.model.BaseWallpaperModel;
import com.mivaro.market.core.model.WallpaperWrapperModel;
import com.mivaro.market.ui.adapter.OnWallpaperClickListener;
import com.mivaro.market.util.ActivityLauncher;

final class WallpaperItemClickListener implements OnWallpaperClickListener {
  final WallpaperRankFragment fragment;
  
  final WallpaperWrapperModel wrapper;
  
  final String url;
  
  WallpaperItemClickListener(WallpaperRankFragment paramWallpaperRankFragment, WallpaperWrapperModel paramWallpaperWrapperModel, String paramString) {
    this.fragment = paramWallpaperRankFragment;
    this.wrapper = paramWallpaperWrapperModel;
    this.url = paramString;
  }
  
  @Override
  public final void onItemClick(BaseWallpaperModel paramBaseWallpaperModel, int paramInt) {
    // A null wrapper or null data section makes the click do nothing.
    if (this.wrapper == null)
      return; 
    if (this.wrapper.getData() == null)
      return; 
    // The start item is chosen by position, not by the clicked model; the list is cast to
    // ArrayList for the launcher.
    ActivityLauncher.openWallpaperDetailNoTitle(this.fragment.context, (ArrayList)this.wrapper.getData().getList(), this.wrapper.getData().getTotal(), paramInt, this.url);
  }
}
