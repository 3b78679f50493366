/*
 * Callback told of each manager mode switch, with the old and new modes.
 */
package com.mivaro.market.ui.activity.wallpaper;

/** 管理视图模式切换监听器 */
interface WallpaperModeListener {
    void onModeChanged(WallpaperMode oldMode, WallpaperMode newMode);
}
