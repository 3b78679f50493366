/*
 * Web view client for the e-book page; each override passes straight to ProgressWebViewClient, so
 * page start, page finish and URL-loading decisions behave as in the base class.
 */
package com.mivaro.market.ui.activity.search;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.mivaro.market.ui.widget.ProgressWebView;
import com.mivaro.market.ui.widget.ProgressWebViewClient;

final class EbookWebViewClient extends ProgressWebViewClient {
	final EbookReadActivity activity;

	public EbookWebViewClient(EbookReadActivity activity, ProgressWebView progressbar) {
		super(progressbar);
		this.activity = activity;
	}

	@Override
	public final void onPageFinished(WebView webView, String url) {
		super.onPageFinished(webView, url);
	}

	@Override
	public final void onPageStarted(WebView webView, String url,
			Bitmap favicon) {
		super.onPageStarted(webView, url, favicon);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
		return super.shouldOverrideUrlLoading(webView, url);
	}

}
