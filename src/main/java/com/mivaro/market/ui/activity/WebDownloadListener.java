package com.mivaro.market.ui.activity;

import android.webkit.DownloadListener;

/**
 * 网页中的下载链接交给浏览器下载
 */
final class WebDownloadListener implements DownloadListener {
    final EbookOldActivity activity;

    WebDownloadListener(EbookOldActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition,
            String mimetype, long contentLength) {
        EbookOldActivity.openInBrowser(this.activity, url);
    }
}
