/*
 * Image load callback that WallpaperAdapter hands to AppInitializer.displayImage for every
 * wallpaper. All four of its methods are empty, so load start, completion, failure and
 * cancellation have no effect.
 */
package com.mivaro.market.ui.adapter;

import android.graphics.Bitmap;

import com.mivaro.market.core.framework.image.display.callback.ImageLoadCallback;

final class WallpaperImageListener implements ImageLoadCallback
{
    @SuppressWarnings( "unused" )
    final WallpaperAdapter adapter;

    WallpaperImageListener(WallpaperAdapter paramWallpaperAdapter)
    {
        super();
        adapter = paramWallpaperAdapter;
    }

    @Override
    public final void onLoadCancelled()
    {
    }

    @Override
    public final void onLoadComplete( Bitmap paramBitmap )
    {
    }

    @Override
    public final void onLoadFailed()
    {
    }

    @Override
    public final void onLoadStart()
    {
    }

}
