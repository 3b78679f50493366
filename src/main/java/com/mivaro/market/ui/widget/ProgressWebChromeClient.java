/*
 * Chrome client that mirrors a page's load progress onto ProgressWebView's progress bar. It also
 * copies the page title into the view's title text when that view exists.
 */
package com.mivaro.market.ui.widget;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class ProgressWebChromeClient extends WebChromeClient {
  
  final ProgressWebView webView;
  
  public ProgressWebChromeClient(ProgressWebView webView) {
    this.webView = webView;
  }
  
  @Override
  public void onProgressChanged(WebView view, int newProgress) {
    view.requestFocus();
    if (newProgress == 100) {
      //pb重加载后再设不可见
      webView.progressBar.setVisibility(View.GONE);
    } else {
      // A bar hidden by an earlier completed load is shown again when a new load reports progress
      // below 100.
      if (webView.progressBar.getVisibility() == View.GONE)
        webView.progressBar.setVisibility(View.VISIBLE);
      webView.progressBar.setProgress(newProgress);
    }
    super.onProgressChanged(view, newProgress);
  }
  
  @Override
  public void onReceivedTitle(WebView view, String title) {
    super.onReceivedTitle(view, title);
    // titleText is optional, and an empty or null title leaves the current text in place.
    if (webView.titleText != null) {
      if (!TextUtils.isEmpty(title)) {
        webView.titleText.setText(title);
      }
    }
  }
  
  
}
