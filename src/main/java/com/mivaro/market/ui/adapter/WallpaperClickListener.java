/*
 * Click listener for a wallpaper page that opens WallpaperStageActivity for the wallpaper at its
 * captured position. It passes the large image URL when there is one, otherwise the plain image
 * URL, and it passes the wallpaper id as detail_id.
 */
package com.mivaro.market.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.mivaro.market.core.model.WallpaperWrapperModel;
import com.mivaro.market.ui.activity.wallpaper.WallpaperStageActivity;

final class WallpaperClickListener implements View.OnClickListener {
    final int position;
    final WallpaperPagerAdapter adapter;

    WallpaperClickListener(WallpaperPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public final void onClick(View v) {
        // Acts only while the adapter's clickEnabled flag is false; setting the flag to true stops
        // the detail screen from opening.
        if (!adapter.clickEnabled) {
            Intent intent = new Intent(adapter.context,
                    WallpaperStageActivity.class);
            WallpaperWrapperModel.WallpaperModel.UrlList.Max max = adapter.wallpapers.get(position).getMax();
            if (max != null)
                intent.putExtra("url", max.getUrl());
            else {
                intent.putExtra("url", adapter.wallpapers.get(position).getImgURL());
            }
            intent.putExtra("detail_id", adapter.wallpapers.get(position).getID());
            adapter.context.startActivity(intent);
        }
    }

}
