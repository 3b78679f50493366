/*
 * Chrome client for EbookActivity's web view. It leaves progress handling to the base class,
 * grants any database quota request a fixed size, and shows each page title in the top bar.
 */
package com.mivaro.market.ui.activity;

import android.text.TextUtils;
import android.webkit.WebStorage;
import android.webkit.WebView;

import com.mivaro.market.ui.widget.ProgressWebChromeClient;
import com.mivaro.market.ui.widget.ProgressWebView;

final class EbookWebChromeClient extends ProgressWebChromeClient {
    final EbookActivity activity;

    EbookWebChromeClient(EbookActivity activity, ProgressWebView webView) {
        super(webView);
        this.activity = activity;
    }

    @Override
    public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
        // The same 5242880 bytes (5 × 1024 × 1024) are granted on every request, regardless of the
        // sizes passed in.
        quotaUpdater.updateQuota(5242880L);
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // A null or empty title falls back to the sample-reading text, so the bar is never left
        // blank.
        if(TextUtils.isEmpty(title)) {
            this.activity.topBarFragment.setTitle("示例阅读");
        }
        else {
            this.activity.topBarFragment.setTitle(title);
        }
    }
}
