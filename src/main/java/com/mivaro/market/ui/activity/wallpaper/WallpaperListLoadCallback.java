/*
 * Parses each page of wallpaper JSON for the list fragment. It reads the whole response as a
 * WallpaperWrapperModel and stores the server total as the list's max count. It offers the server
 * title to the hosting activity and appends the page's wallpapers to the list it is given.
 */
package com.mivaro.market.ui.activity.wallpaper;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.mivaro.market.core.model.WallpaperWrapperModel;
import com.mivaro.market.ui.activity.category.CategoryDetailActivity;
import com.mivaro.market.ui.widget.JsonListLoadListener;

import java.util.List;

final class WallpaperListLoadCallback implements JsonListLoadListener<WallpaperWrapperModel.WallpaperModel> {
    final WallpaperListFragment fragment;

    WallpaperListLoadCallback(WallpaperListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onParsed(List<WallpaperWrapperModel.WallpaperModel> list, String appJson) {
        // The raw JSON is decoded as the whole wrapper rather than just a list, so that the total
        // and title can be read.
        WallpaperWrapperModel model = new Gson().fromJson(appJson, new WallpaperModelTypeToken(this).getType());
        fragment.listView.setMaxCount(model.getData().getTotal());
        if (!TextUtils.isEmpty(model.getData().getTitle())) {
            // Either host takes the server's title only when it has none of its own.
            if (fragment.getActivity() instanceof CategoryDetailActivity) {
                CategoryDetailActivity activity = (CategoryDetailActivity) fragment.getActivity();
                if (TextUtils.isEmpty(activity.getTitleName()))
                    activity.setTitleName(model.getData().getTitle());
            } else if (fragment.getActivity() instanceof WallpaperListActivity) {
                WallpaperListActivity activity = (WallpaperListActivity) fragment.getActivity();
                if (TextUtils.isEmpty(activity.getTitleName()))
                    activity.setTitleName(model.getData().getTitle());
            }
        }
        // An empty page shows status 0 when no items have loaded yet, and status 1 when, for
        // example, 20 items are already loaded; nothing is appended either way.
        if (model.getData().getList().size() == 0) {
            if (fragment.listView.getItems().size() == 0) {
                fragment.listView.showStatus(0);
            } else {
                fragment.listView.showStatus(1);
            }
        } else {
            list.addAll(model.getData().getList());
        }
    }
}
