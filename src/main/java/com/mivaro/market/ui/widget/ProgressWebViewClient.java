package com.mivaro.market.ui.widget;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Page client of a ProgressWebView: links open in the same view, a failed load shows the view's
 * error layout, and a finished load stops the refresh button's rotation.
 */
public class ProgressWebViewClient extends WebViewClient {

	final ProgressWebView webView;
	private boolean errorReceived;

	public ProgressWebViewClient(ProgressWebView webView) {
		this.webView = webView;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		webView.loading = true;
		errorReceived = false;
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		errorReceived = true;
		webView.currentErrorView.setVisibility(View.VISIBLE);
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		webView.loading = false;
		webView.refreshButton.clearAnimation();
		if (!errorReceived) {
			webView.currentErrorView.setVisibility(View.GONE);
		}
		super.onPageFinished(view, url);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
