/*
 * Callback fired after a wallpaper is held for the long-press delay, given its model.
 */
package com.mivaro.market.ui.adapter;

import com.mivaro.market.core.model.BaseWallpaperModel;

public abstract interface OnWallpaperLongPressListener
{
    public abstract void onItemLongPress(BaseWallpaperModel paramWallpaperModel);
}
