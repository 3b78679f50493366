/*
 * Mirrors the download state onto the detail screen's download button. DOWNLOAD enables it with
 * the normal background. DOWNLOADING disables it with a downloading background. DOWNLOADED
 * disables it with the normal background.
 */
package com.mivaro.market.ui.activity.wallpaper;

import com.mivaro.market.R;
import com.mivaro.market.util.DownloadState;
import com.mivaro.market.util.WallpaperSetCallback;

/** 监听下载状态回调 */
final class DownloadStateListener implements WallpaperSetCallback {
    final WallpaperDetailActivity activity;

    DownloadStateListener(WallpaperDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStateChanged(DownloadState state) {
        switch (state) {
            case DOWNLOAD:
                activity.downloadButton.setEnabled(true);
                activity.downloadButton.setBackgroundResource(R.drawable.bg_wallpaper_download);
                break;
            case DOWNLOADING:
                activity.downloadButton.setEnabled(false);
                activity.downloadButton.setBackgroundResource(R.drawable.bg_btn_wallpaper_downloading);
                break;
            // DOWNLOADED reuses the normal background, so only the disabled state tells it apart
            // from DOWNLOAD.
            case DOWNLOADED:
                activity.downloadButton.setBackgroundResource(R.drawable.bg_wallpaper_download);
                activity.downloadButton.setEnabled(false);
                break;
            // Any other state leaves the button unchanged.
            default:
                break;
        }
    }
}
