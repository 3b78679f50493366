/*
 * Keeps the detail activity in step with the pager. On each page selection it stores the new
 * position, asks for more data, shows the source, and rebinds the wallpaper setter to the selected
 * model before recording a view of it.
 */
package com.mivaro.market.ui.activity.wallpaper;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.mivaro.market.core.model.WallpaperWrapperModel.WallpaperModel;

final class DetailPageChangeListener implements OnPageChangeListener {
    final WallpaperDetailActivity activity;

    DetailPageChangeListener(WallpaperDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {}

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public final void onPageSelected(int position) {
        // Stored first so that the model lookup below reads the new position.
        activity.position = position;
        activity.loadMore();
        activity.showSource();
        if (activity.wallpapers != null) {
            WallpaperModel item = activity.wallpapers.get(activity.position);
            activity.wallpaperSetter.bindModel(item);
            activity.wallpaperSetter.refresh();
            activity.statsTracker.trackView(item.getInfoId());
        }
    }
}
