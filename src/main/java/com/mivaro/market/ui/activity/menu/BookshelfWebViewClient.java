/*
 * WebView client for the bookshelf page. Every override passes straight to ProgressWebViewClient,
 * which is bound to the given ProgressWebView; the stored activity reference is never read by any
 * method here.
 */
package com.mivaro.market.ui.activity.menu;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.mivaro.market.ui.widget.ProgressWebView;
import com.mivaro.market.ui.widget.ProgressWebViewClient;

final class BookshelfWebViewClient extends ProgressWebViewClient {
    final MyBookshelfActivity activity;

    public BookshelfWebViewClient(MyBookshelfActivity activity, ProgressWebView progressWebView) {
        super(progressWebView);
        this.activity = activity;
    }

    @Override
	public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returns the superclass's decision unchanged, so URL handling is defined entirely by
        // ProgressWebViewClient.
        return super.shouldOverrideUrlLoading(view, url);
    }
}
