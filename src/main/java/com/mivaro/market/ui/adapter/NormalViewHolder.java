/*
 * Caches the left and right panel, image, label and checker views of a two-item wallpaper row, so
 * WallpaperAdapter can rebind recycled rows without view lookups.
 */
package com.mivaro.market.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

final class NormalViewHolder
{
    ViewGroup leftPanel;
    ViewGroup rightPanel;
    ImageView leftImage;
    ImageView rightImage;
    TextView leftLabel;
    TextView rightLabel;
    View rightChecker;
    final WallpaperAdapter adapter;
    View leftChecker;

    NormalViewHolder(WallpaperAdapter paramWallpaperAdapter)
    {
        super();
        adapter = paramWallpaperAdapter;
    }
}
