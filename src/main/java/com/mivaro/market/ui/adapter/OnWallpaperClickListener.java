/*
 * Callback for a short tap on a wallpaper, given its model and item index.
 */
package com.mivaro.market.ui.adapter;

import com.mivaro.market.core.model.BaseWallpaperModel;

public abstract interface OnWallpaperClickListener
{
    public abstract void onItemClick(BaseWallpaperModel paramWallpaperModel, int paramInt);
}
