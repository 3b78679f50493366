/*
 * On any message, whatever its content, reloads the current wallpaper's full image into the pager
 * view whose id equals the activity's position.
 */
package com.mivaro.market.ui.activity.wallpaper;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.mivaro.market.core.model.WallpaperWrapperModel.WallpaperModel;
import com.mivaro.market.util.AppInitializer;

final class DetailImageHandler extends Handler {
    final WallpaperDetailActivity activity;

    DetailImageHandler(WallpaperDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        ImageView img = (ImageView) activity.viewPager.findViewById(activity.position);
        WallpaperModel position = activity.wallpapers.get(activity.position);
        // Skips the load when no view has that id or the list entry is null. Load events are
        // ignored through NoOpImageCallback.
        if (img != null && position != null) {
            AppInitializer.displayImage(position.getImgURL(), img,
                    activity.imageCacheHelper, activity.imageOptions, new NoOpImageCallback(this));
        }
    }
}
