package com.mivaro.market.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * 书城页面中的下载链接交给浏览器下载
 */
final class EbookDownloadListener implements DownloadListener {
    final EbookActivity activity;

    EbookDownloadListener(EbookActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition,
            String mimetype, long contentLength) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        this.activity.startActivity(intent);
    }
}
