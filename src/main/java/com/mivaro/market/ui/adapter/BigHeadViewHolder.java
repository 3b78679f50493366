/*
 * Caches the panel, image and label views of a wallpaper big-head row so WallpaperAdapter can bind
 * them without repeated view lookups.
 */
package com.mivaro.market.ui.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

final class BigHeadViewHolder
{
    final WallpaperAdapter adapter;
    ViewGroup panel;
    ImageView image;
    TextView label;

    BigHeadViewHolder(WallpaperAdapter paramWallpaperAdapter)
    {
        super();
        adapter = paramWallpaperAdapter;
    }
}
