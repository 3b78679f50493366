package com.mivaro.market.util;

/**
 * 壁纸下载状态变化回调
 */
public interface WallpaperSetCallback {
    void onStateChanged(DownloadState state);
}
