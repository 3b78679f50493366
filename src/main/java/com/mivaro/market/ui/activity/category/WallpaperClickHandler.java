/*
 * Opens the category detail screen for a tapped wallpaper classification. It passes the fragment's
 * context and the model's label and ID to ActivityLauncher.openCategoryDetail, so it relies on
 * context having been set in onCreate.
 */
package com.mivaro.market.ui.activity.category;

import com.mivaro.market.core.model.BaseWallpaperModel;
import com.mivaro.market.ui.adapter.OnWallpaperClickListener;
import com.mivaro.market.util.ActivityLauncher;

final class WallpaperClickHandler implements OnWallpaperClickListener {

    final CategoryAppFragment2 fragment;

    WallpaperClickHandler(CategoryAppFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseWallpaperModel model, int position) {
        ActivityLauncher.openCategoryDetail(fragment.context,model.getLabel(),model.getID());
    }

}
