package com.mivaro.market.util;

/**
 * Told when the download state of the shown wallpaper changes.
 */
public interface WallpaperSetCallback {
	void onStateChanged(DownloadState state);
}
