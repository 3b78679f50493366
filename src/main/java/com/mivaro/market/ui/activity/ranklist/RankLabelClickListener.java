/*
 * Opens the full wallpaper list for whichever rank label was clicked in WallpaperRankFragment. The
 * hottest label uses showType=2 and the newest label uses showType=1, each appended to the shared
 * picture-list URL with the common request parameters. Clicks on any other view id are ignored.
 */
package com.mivaro.market.ui.activity.ranklist;

import android.content.Context;
import android.view.View;

import com.mivaro.market.R;
import com.mivaro.market.util.ActivityLauncher;
import com.mivaro.market.util.AppInitializer;

final class RankLabelClickListener implements View.OnClickListener {
  final WallpaperRankFragment fragment;
  
  RankLabelClickListener(WallpaperRankFragment paramWallpaperRankFragment) {
    this.fragment = paramWallpaperRankFragment;
  }
  
  @Override
  public final void onClick(View paramView) {
    StringBuilder stringBuilder;
    String str;
    Context context;
    switch (paramView.getId()) {
      default:
        return;
      case R.id.hotest_label:
        stringBuilder = new StringBuilder();
        str = WallpaperRankFragment.picListUrl;
        context = this.fragment.context;
        str = stringBuilder.append(str).append("&showType=2").append(AppInitializer.getCommonParams()).toString();
        ActivityLauncher.openWallpaperList(this.fragment.context, "最热榜", str);
        return;
      case R.id.newest_label:
        // Breaking here drops to the code after the switch, which handles the newest list; any
        // other id returns through default.
        break;
    } 
    stringBuilder = new StringBuilder();
    str = WallpaperRankFragment.picListUrl;
    context = this.fragment.context;
    str = stringBuilder.append(str).append("&showType=1").append(AppInitializer.getCommonParams()).toString();
    ActivityLauncher.openWallpaperList(this.fragment.context, "最新榜", str);
  }
}
