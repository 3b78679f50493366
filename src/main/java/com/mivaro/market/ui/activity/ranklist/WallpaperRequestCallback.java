/*
 * Handles one wallpaper preview request for WallpaperRankFragment. On success it parses the JSON
 * body with Gson into a WallpaperWrapperModel and appends the items to the list the fragment
 * passed in. It then sets a new WallpaperAdapter on the target list view, with a click listener
 * bound to this response and URL. Start and failure only defer to the base class.
 */
package com.mivaro.market.ui.activity.ranklist;

import android.util.Log;

import com.google.gson.Gson;
import com.mivaro.market.core.framework.http.RequestCallback;
import com.mivaro.market.core.model.WallpaperWrapperModel;
import com.mivaro.market.ui.adapter.WallpaperAdapter;
import com.mivaro.market.ui.widget.NoScrollListView;
import com.mivaro.market.util.CommonUtils;

import java.util.ArrayList;

final class WallpaperRequestCallback extends RequestCallback {
  final WallpaperRankFragment fragment;
  
  /**
   * The same list object the fragment owns, so appending here makes the fragment's later size
   * check treat that preview as loaded.
   */
  final ArrayList items;
  
  final NoScrollListView listView;
  
  final String url;
  
  WallpaperRequestCallback(WallpaperRankFragment paramWallpaperRankFragment, String paramString, ArrayList paramArrayList, NoScrollListView paramNoScrollListView) {
    this.fragment = paramWallpaperRankFragment;
    this.url = paramString;
    this.items = paramArrayList;
    this.listView = paramNoScrollListView;
  }
  
  @Override
  public final void onFailure(Throwable paramThrowable, int paramInt, String paramString) {
    super.onFailure(paramThrowable, paramInt, paramString);
  }
  
  @Override
  public final void onStart() {
    super.onStart();
  }
  
  @Override
  public final void onSuccess(Object result) {
    String paramString = (String)result;
    // Empty or BOM-only bodies are ignored without touching the list or view.
    if (!CommonUtils.isEmptyOrBom(paramString))
      try {
        Gson gson = new Gson();
        // Any exception here, such as a missing data section, is caught and only logged; it is
        // thrown before addAll completes, so the list and view stay as they were.
        WallpaperWrapperModel model = (WallpaperWrapperModel)gson.fromJson(paramString, (new WallpaperWrapperTypeToken(this.fragment)).getType());
        this.items.addAll(model.getData().getList());
        WallpaperAdapter wallpaperAdapter = new WallpaperAdapter(this.fragment.context, this.items);
        wallpaperAdapter.setItemClickListener(new WallpaperItemClickListener(this.fragment, model, this.url));
        this.listView.setAdapter(wallpaperAdapter);
        return;
      } catch (Exception exception) {
        Log.d(WallpaperRankFragment.TAG, "json 解析异常");
      }  
  }
}
