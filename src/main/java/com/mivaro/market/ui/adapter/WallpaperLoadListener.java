package com.mivaro.market.ui.adapter;

import android.graphics.Bitmap;

import com.mivaro.market.core.framework.image.display.listener.ImageLoadCallback;

/**
 * Passed to every page load. All four events are ignored, so placeholders and failures are left to
 * the display options.
 */
final class WallpaperLoadListener implements ImageLoadCallback {
    final WallpaperPagerAdapter adapter;

    WallpaperLoadListener(WallpaperPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onLoadStart() {
    }

    @Override
    public final void onLoadComplete(Bitmap bitmap) {
    }

    @Override
    public final void onLoadFailed() {
    }

    @Override
    public final void onLoadCancelled() {
    }

}
