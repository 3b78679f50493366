/*
 * Shows the wallpaper rank tab: a quick-entry grid and two ten-item previews, hottest (showType=2)
 * and newest (showType=1), each with a label that opens the full list. onCreate records the
 * context, tag and layout id. initViews builds both preview URLs, wires the labels and retry, then
 * calls loadAllData. loadAllData checks connectivity and starts one WallpaperRequestCallback per
 * preview, and each callback fills that preview's item list and sets its adapter. Because loading
 * is skipped for a list that already has items, a retry only fetches what is still empty.
 */
package com.mivaro.market.ui.activity.ranklist;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.framework.annotation.view.ViewInject;
import com.mivaro.market.core.model.WallpaperWrapperModel;
import com.mivaro.market.ui.activity.BaseFragment;
import com.mivaro.market.ui.widget.LoadStateView;
import com.mivaro.market.ui.widget.NoScrollGridview;
import com.mivaro.market.ui.widget.NoScrollListView;
import com.mivaro.market.util.AppInitializer;

import java.util.ArrayList;

public final class WallpaperRankFragment extends BaseFragment {
  /**
   * Base picture-list URL, shared with RankLabelClickListener, which adds its own showType and
   * parameters.
   */
  static final String picListUrl = App.appJsonUrl + "index.php?route=pic/home/getPicList";
  
  private static final String quickEntryUrl = App.appJsonUrl + "quickentry.php?position=43";
  
  static String TAG;
  
  /**
   * hotUrl and newUrl are static and rebuilt on each initViews call.
   */
  private static String hotUrl;
  
  private static String newUrl;
  
  /**
   * Set from getActivity() in onCreate; the label listener, item listener and request callback all
   * use it.
   */
  Context context;
  
  /**
   * One listener serves both labels and tells them apart by view id.
   */
  View.OnClickListener labelClickListener = new RankLabelClickListener(this);
  
  @ViewInject(id = R.id.hotest_label)
  private View hotestLabel;
  
  @ViewInject(id = R.id.hotest_list)
  private NoScrollListView hotestList;
  
  /**
   * Filled by WallpaperRequestCallback; its size decides whether loadWallpapers requests again.
   */
  private ArrayList<WallpaperWrapperModel.WallpaperModel> hotestItems = new ArrayList<WallpaperWrapperModel.WallpaperModel>();
  
  @ViewInject(id = R.id.fl_mobilelife_loading)
  private FrameLayout loadingLayout;
  
  @ViewInject(id = R.id.ranklist_wallpaper_quick_entry)
  private NoScrollGridview quickEntryGrid;
  
  @ViewInject(id = R.id.newest_label)
  private View newestLabel;
  
  @ViewInject(id = R.id.newest_list)
  private NoScrollListView newestList;
  
  private ArrayList<WallpaperWrapperModel.WallpaperModel> newestItems = new ArrayList<WallpaperWrapperModel.WallpaperModel>();
  
  private LoadStateView statusView;
  
  // Only requests a list that has not been filled yet.
  private void loadWallpapers(String paramString, ArrayList<WallpaperWrapperModel.WallpaperModel> paramArrayList, NoScrollListView paramNoScrollListView) {
    if (paramArrayList.size() <= 0)
      this.requestManager.get(paramString, new WallpaperRequestCallback(this, paramString, paramArrayList, paramNoScrollListView)); 
  }
  
  final void loadAllData() {
    ConnectivityManager connectivityManager = (ConnectivityManager)getActivity().getSystemService("connectivity");
    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
    if (networkInfo != null && networkInfo.isAvailable()) {
      // Both status overlays are hidden before the requests start.
      this.statusView.hideError();
      this.statusView.hideLoading();
      this.quickEntryGrid.loadUrl(quickEntryUrl);
      // Example: if the hottest request succeeded and the newest failed, a retry skips hotUrl
      // because hotestItems is non-empty, and requests only newUrl.
      loadWallpapers(hotUrl, this.hotestItems, this.hotestList);
      loadWallpapers(newUrl, this.newestItems, this.newestList);
      return;
    } 
    this.statusView.showError("抱歉，找不到网络信号~~");
  }
  
  @Override
  protected final void initViews() {
    StringBuilder stringBuilder = new StringBuilder();
    String str2 = picListUrl;
    Context context = this.context;
    // skip=0&size=10 requests the first ten items of each ranking.
    hotUrl = stringBuilder.append(str2).append("&showType=2&skip=0&size=10").append(AppInitializer.getCommonParams()).toString();
    stringBuilder = new StringBuilder();
    String str3 = picListUrl;
    context = this.context;
    newUrl = stringBuilder.append(str3).append("&showType=1&skip=0&size=10").append(AppInitializer.getCommonParams()).toString();
    this.hotestLabel.setOnClickListener(this.labelClickListener);
    this.newestLabel.setOnClickListener(this.labelClickListener);
    this.statusView = new LoadStateView(getActivity(), this.loadingLayout);
    this.statusView.setRetryListener(new WallpaperRetryListener(this));
    loadAllData();
  }
  
  @Override
  public final void onCreate(Bundle paramBundle) {
    super.onCreate(paramBundle);
    // TAG is assigned here, so it stays null until the first instance is created.
    TAG = getClass().getSimpleName();
    this.context = getActivity();
    this.layoutId = R.layout.fragment_ranklist_wallpaper;
  }
}
