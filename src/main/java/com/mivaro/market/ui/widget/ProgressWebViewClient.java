package com.mivaro.market.ui.widget;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * ProgressWebView的WebViewClient：加载失败时显示错误页，重新加载成功后隐藏
 */
public class ProgressWebViewClient extends WebViewClient {

  final ProgressWebView webView;

  public ProgressWebViewClient(ProgressWebView webView) {
    this.webView = webView;
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon) {
    webView.loading = true;
    super.onPageStarted(view, url, favicon);
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    // A failed load has cleared loading, so its error view stays up.
    if (webView.loading) {
      webView.currentErrorView.setVisibility(View.GONE);
    }
    webView.refreshButton.clearAnimation();
    super.onPageFinished(view, url);
  }

  @Override
  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    webView.loading = false;
    webView.currentErrorView.setVisibility(View.VISIBLE);
    super.onReceivedError(view, errorCode, description, failingUrl);
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    view.loadUrl(url);
    return true;
  }
}
